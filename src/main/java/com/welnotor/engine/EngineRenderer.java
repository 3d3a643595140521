package com.welnotor.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives native rendering. The first surface creates the game (EngineActivity.onCreateGame); a
 * screenshot asked for with GetScreenshot is read from the next frame drawn.
 */
public class EngineRenderer implements GLSurfaceView.Renderer {
	public interface CallbackEvent {
		public void callbackMethod(Bitmap bitmap);
	}

	private int mScreenWidth;
	private int mScreenHeight;
	private boolean mGameCreated = false;
	private CallbackEvent mScreenshotCallback;

	@Override
	public void onSurfaceCreated(final GL10 pGL10, final EGLConfig pEGLConfig) {
	}

	@Override
	public void onSurfaceChanged(final GL10 pGL10, final int pWidth, final int pHeight) {
		mScreenWidth = pWidth;
		mScreenHeight = pHeight;
		nativeInit(pWidth, pHeight);

		if (!mGameCreated) {
			mGameCreated = true;
			EngineActivity.getEngineActivity().onCreateGame();
		}
	}

	@Override
	public void onDrawFrame(final GL10 pGL10) {
		nativeRender();

		final CallbackEvent callback;
		synchronized (this) {
			callback = mScreenshotCallback;
			mScreenshotCallback = null;
		}
		if (callback != null) {
			callback.callbackMethod(readFrame());
		}
	}

	/**
	 * The callback runs on the GL thread once the next frame has been drawn.
	 */
	public synchronized void GetScreenshot(final CallbackEvent pCallback) {
		mScreenshotCallback = pCallback;
	}

	private Bitmap readFrame() {
		final int w = mScreenWidth, h = mScreenHeight;
		final ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

		// GL rows run bottom-up and hold RGBA bytes; the bitmap wants top-down ARGB ints.
		final int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				final int i = (y * w + x) * 4;
				final int r = buffer.get(i) & 0xff, g = buffer.get(i + 1) & 0xff;
				final int b = buffer.get(i + 2) & 0xff, a = buffer.get(i + 3) & 0xff;
				pixels[(h - 1 - y) * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static native void nativeInit(int pWidth, int pHeight);

	private static native void nativeRender();
}
