/*
 * Sets up an OpenGL ES 2.0 view with its own renderer and turns input into queued work. The
 * pointers of each touch and the code of each key are posted with queueEvent, so native code sees
 * them on the render thread in the order they arrived. setEngineEditText links the text field both
 * ways, so its keys come back through this view's onKeyDown.
 */
package com.welnotor.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The GL view: renders through EngineRenderer and hands touches and keys to native code on the
 * GL thread.
 */
public class EngineGLSurfaceView extends GLSurfaceView {
	public EngineRenderer mEngineRenderer;
	private EngineEditText mEngineEditText;

	public EngineGLSurfaceView(final Context context) {
		super(context);
		// Has to be called before setRenderer to get an ES 2.0 context.
		setEGLContextClientVersion(2);
		// Lets the view keep focus after a touch, so it still gets key events.
		setFocusableInTouchMode(true);
		mEngineRenderer = new EngineRenderer();
		setRenderer(mEngineRenderer);
	}

	public void setEngineEditText(final EngineEditText pEngineEditText) {
		mEngineEditText = pEngineEditText;
		mEngineEditText.setEngineGLSurfaceView(this);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		// Every pointer is copied on the UI thread because the MotionEvent cannot be read later on
		// the GL thread.
		final int count = pMotionEvent.getPointerCount();
		final int[] ids = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = pMotionEvent.getPointerId(i);
			xs[i] = pMotionEvent.getX(i);
			ys[i] = pMotionEvent.getY(i);
		}
		// For a second finger going down, the action is ACTION_POINTER_DOWN and the index is 1, so
		// ids[1] is passed as the pointer that changed.
		final int action = pMotionEvent.getActionMasked();
		final int index = pMotionEvent.getActionIndex();

		queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeTouchEvent(action, ids[index], ids, xs, ys);
			}
		});
		// Every touch is consumed.
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_VOLUME_UP || pKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// left to the activity, which sets the music volume
			return super.onKeyDown(pKeyCode, pKeyEvent);
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeKeyDown(pKeyCode);
			}
		});
		// Every key other than the volume keys is consumed.
		return true;
	}

	private static native void nativeTouchEvent(int action, int pointerId, int[] ids, float[] xs, float[] ys);

	private static native void nativeKeyDown(int keyCode);
}
