package com.ixrorio.hsp;

import android.content.Context;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;

/**
 * The game's HSP options, from the launching zone.
 */
public class HSPConfiguration {
	private static HSPConfiguration sInstance;

	private final boolean mUsePush;
	private final boolean mOneBuildType;

	private HSPConfiguration(boolean usePush, boolean oneBuildType) {
		mUsePush = usePush;
		mOneBuildType = oneBuildType;
	}

	public static synchronized HSPConfiguration getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HSPConfiguration(LncInfoManager.isUsePush(), LncInfoManager.isOneBuild());
		}
		return sInstance;
	}

	/** Whether the game offers push notifications (the privacy settings show the switch). */
	public boolean isUsePush() {
		return mUsePush;
	}

	/** Whether one build serves every market: the login screens then close on a failed login without an alert. */
	public boolean isOneBuildType() {
		return mOneBuildType;
	}
}
