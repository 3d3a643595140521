package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;

/**
 * The SDK's stored values, kept per game number in the game activity's shared preferences.
 */
public class PreferenceUtil {
	public static SharedPreferences getPreferencesWithGameNo() {
		HSPCore core = HSPCore.getInstance();
		return core.getGameActivity().getSharedPreferences("hsp.preference." + core.getGameNo(), Context.MODE_PRIVATE);
	}

	/** Stores value under key; a null value removes the key. */
	public static void savePreference(String key, String value) {
		getPreferencesWithGameNo().edit().putString(key, value).commit();
	}
}
