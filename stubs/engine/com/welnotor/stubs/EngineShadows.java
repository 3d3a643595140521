/*
 * Stand-in for the native game library's engine half and for the GL device: a shadow per engine
 * class answers its native methods by recording them in NativeCalls; the GLSurfaceView shadow
 * gives the renderer a surface when the view is attached and a frame on requestRender.
 */
package com.welnotor.stubs;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;

import com.welnotor.engine.EngineAccelerometer;
import com.welnotor.engine.EngineApplication;
import com.welnotor.engine.EngineGLSurfaceView;
import com.welnotor.engine.EngineHelper;
import com.welnotor.engine.EngineMoviePlayer;
import com.welnotor.engine.EngineRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

public final class EngineShadows {
	@Implements(EngineHelper.class)
	public static class Helper {
		@Implementation protected static void nativeSetApkPath(String path) { NativeCalls.record("nativeSetApkPath", path); }
		@Implementation protected static void nativeSetExternalAssetPath(String path) { NativeCalls.record("nativeSetExternalAssetPath", path); }
		@Implementation protected static void nativeSetEditTextDialogResult(byte[] text) { NativeCalls.record("nativeSetEditTextDialogResult", text); }
	}

	@Implements(EngineApplication.class)
	public static class Application extends ShadowApplication {
		@Implementation protected static void nativeOnLowMemory(boolean foreground, boolean critical) {
			NativeCalls.record("nativeOnLowMemory", foreground, critical);
		}
	}

	@Implements(EngineMoviePlayer.class)
	public static class MoviePlayer {
		@Implementation protected static void nativeOnMovieCompleted(EngineMoviePlayer movie) { NativeCalls.record("nativeOnMovieCompleted"); }
	}

	@Implements(EngineRenderer.class)
	public static class Renderer {
		@Implementation protected static void nativeInit(int w, int h) { NativeCalls.record("nativeInit", w, h); }
		@Implementation protected static void nativeRender() { NativeCalls.record("nativeRender"); }
	}

	@Implements(EngineAccelerometer.class)
	public static class Accelerometer {
		@Implementation protected static void onSensorChanged(float x, float y, float z, long timestamp) {
			NativeCalls.record("onSensorChanged", x, y, z, timestamp);
		}
	}

	@Implements(EngineGLSurfaceView.class)
	public static class EngineView extends GLView {
		@Implementation protected static void nativeTouchEvent(int action, int pointerId, int[] ids, float[] xs, float[] ys) {
			NativeCalls.record("nativeTouchEvent", action, pointerId, ids, xs, ys);
		}
		@Implementation protected static void nativeKeyDown(int keyCode) { NativeCalls.record("nativeKeyDown", keyCode); }
	}

	/** The GL device: a surface the size of the display on attach, a frame on requestRender. */
	@Implements(GLSurfaceView.class)
	public static class GLView extends ShadowGLSurfaceView {
		@RealObject GLSurfaceView real;

		@Implementation
		protected void setRenderer(final GLSurfaceView.Renderer renderer) {
			reflector(GLViewReflector.class, real).setRenderer(renderer);
			real.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					DisplayMetrics metrics = real.getContext().getResources().getDisplayMetrics();
					// Android's GL thread calls these with a live GL10 and EGLConfig once the
					// surface exists; this stub calls them on the attaching thread with nulls,
					// sized to the whole display rather than the view.
					renderer.onSurfaceCreated(null, null);
					renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
				}
			});
		}

		@Implementation
		protected void requestRender() {
			GLSurfaceView.Renderer renderer = reflector(GLViewReflector.class, real).getRenderer();
			if (renderer != null) {
				// Android's requestRender only asks the GL thread for a later frame; here
				// onDrawFrame runs at once on the caller's thread with a null GL10, and not at all
				// before a renderer is set.
				renderer.onDrawFrame(null);
			}
		}
	}

	@ForType(GLSurfaceView.class)
	interface GLViewReflector {
		@Direct void setRenderer(GLSurfaceView.Renderer renderer);
		@Accessor("mRenderer") GLSurfaceView.Renderer getRenderer();
	}
}
