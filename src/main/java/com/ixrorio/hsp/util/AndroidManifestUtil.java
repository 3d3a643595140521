package com.ixrorio.hsp.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixrorio.hsp.HSPCore;

/**
 * Values the game declares in its manifest.
 */
public class AndroidManifestUtil {
	/** The application's meta-data value under name, as a string; "" when it has none. */
	public static String getMetaData(String name) throws PackageManager.NameNotFoundException {
		Activity activity = HSPCore.getInstance().getGameActivity();
		ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		Object value = info.metaData == null ? null : info.metaData.get(name);
		return value == null ? "" : value.toString();
	}
}
