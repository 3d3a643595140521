package com.ixrorio.hsp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One HSP screen: a full-size frame that HSPUiLauncher lays over the game, holding the view the
 * screen sets. HSPUiLauncher calls onCreate and onResume when it opens the screen, onPause when
 * another screen opens over it or it closes, onResume when it is on top again, onClose when it
 * closes, and onRotate when the game activity's orientation changes while the screen is shown.
 */
public class ContentViewContainer {
	private final HSPUiUri mUri;
	private final FrameLayout mRootView;
	private String mReturnViewAction;
	private int mOrientation = DeviceController.getOrientation();

	public ContentViewContainer(HSPUiUri uri) {
		mUri = uri;
		mRootView = new FrameLayout(ResourceUtil.getActivity()) {
			@Override
			protected void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				if (newConfig.orientation != mOrientation) {
					mOrientation = newConfig.orientation;
					onRotate(mOrientation);
				}
			}
		};
		// Touches stay with the screen and do not reach the game under it.
		mRootView.setClickable(true);
	}

	protected HSPUiUri getUri() {
		return mUri;
	}

	View getRootView() {
		return mRootView;
	}

	/** Shows the view in this screen in place of the one set before. */
	protected void setView(View view) {
		mRootView.removeAllViews();
		mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The action of the screen that last closed over this one, null before any did. */
	protected String getReturnViewAction() {
		return mReturnViewAction;
	}

	void setReturnViewAction(String action) {
		mReturnViewAction = action;
	}

	protected void closeView() {
		HSPUiLauncher.getInstance().closeView(this);
	}

	protected void closeAllView() {
		HSPUiLauncher.getInstance().closeAllView();
	}

	protected void onCreate() {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onClose() {
	}

	protected void onRotate(int orientation) {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
