package com.ixrorio.hsp;

import android.content.Context;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;

/**
 * The game's HSP options, from the launching zone.
 */
public class HSPConfiguration {
	private static HSPConfiguration sInstance;

	private final boolean mUsePush;

	private HSPConfiguration(boolean usePush) {
		mUsePush = usePush;
	}

	public static synchronized HSPConfiguration getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HSPConfiguration(LncInfoManager.isUsePush());
		}
		return sInstance;
	}

	/** Whether the game offers push notifications (the privacy settings show the switch). */
	public boolean isUsePush() {
		return mUsePush;
	}
}
