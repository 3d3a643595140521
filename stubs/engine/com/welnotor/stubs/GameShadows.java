/*
 * Stand-in for the native game library's game half (main version): shadows that record each
 * call into native code in NativeCalls and answer config lookups from config.properties.
 */
package com.welnotor.stubs;

import com.nhncorp.skdrgshy.AndroidLocalPushManager;
import com.nhncorp.skdrgshy.Game;
import com.nhncorp.skdrgshy.SelectPhotoDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public final class GameShadows {
	@Implements(Game.class)
	public static class MainGame extends ShadowActivity {
		@Implementation protected static void nativeInit() { NativeCalls.record("Game.nativeInit"); }
		@Implementation protected static void nativeSetBatteryLevel(int level) { NativeCalls.record("nativeSetBatteryLevel", level); }
	}

	@Implements(SelectPhotoDelegate.class)
	public static class PhotoDelegate {
		@Implementation protected static void nativeSelectPhotoResult(int requestCode, boolean success, String path) {
			NativeCalls.record("nativeSelectPhotoResult", requestCode, success, path);
		}
	}

	@Implements(AndroidLocalPushManager.class)
	public static class LocalPushManager {
		@Implementation protected static String getConfigLocalizedString(String key) {
			NativeCalls.record("getConfigLocalizedString", key);
			return NativeCalls.configLocalizedString(key);
		}
		@Implementation protected static int getConfigInt(String key) {
			NativeCalls.record("getConfigInt", key);
			return NativeCalls.configInt(key);
		}
		@Implementation protected static String getConfigString(String key) {
			NativeCalls.record("getConfigString", key);
			return NativeCalls.configString(key);
		}
	}
}
