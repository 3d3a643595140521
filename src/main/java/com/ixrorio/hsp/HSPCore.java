package com.ixrorio.hsp;

import android.app.Activity;

/**
 * The HSP session of the game: its state and the game activity it runs over.
 */
public class HSPCore {
	private static HSPCore sInstance;

	private final Activity mGameActivity;
	private volatile HSPState mState = HSPState.HSP_STATE_INIT;

	private HSPCore(Activity gameActivity) {
		mGameActivity = gameActivity;
	}

	public static synchronized boolean createInstance(Activity gameActivity) {
		sInstance = new HSPCore(gameActivity);
		return true;
	}

	public static HSPCore getInstance() {
		return sInstance;
	}

	public Activity getGameActivity() {
		return mGameActivity;
	}

	public HSPState getState() {
		return mState;
	}

	public void setState(HSPState state) {
		mState = state;
	}
}
