package com.welnotor.engine;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The text field beneath the GL view. Keys that reach it are handed on to the GL view, so they
 * reach native code as the GL view's own keys do.
 */
public class EngineEditText extends EditText {
	private EngineGLSurfaceView mGLSurfaceView;

	public EngineEditText(final Context pContext) {
		super(pContext);
	}

	public void setEngineGLSurfaceView(final EngineGLSurfaceView pGLSurfaceView) {
		mGLSurfaceView = pGLSurfaceView;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		if (mGLSurfaceView != null) {
			return mGLSurfaceView.onKeyDown(pKeyCode, pKeyEvent);
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}
}
