/*
 * Stand-in for the Band SDK: whether the Band app is installed, its version, and the store page
 * that installs it, all through the device's package manager.
 */
package com.campmobile.android.bandsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BandPackageUtils {
	public static final String BAND_PACKAGE = "com.nhn.android.band";

	private static PackageInfo getBandPackage(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(BAND_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isBandInstalled(Context context) {
		return getBandPackage(context) != null;
	}

	public static String getBandVersionName(Context context) {
		PackageInfo info = getBandPackage(context);
		return info == null ? null : info.versionName;
	}

	public static int getBandVersionCode(Context context) {
		PackageInfo info = getBandPackage(context);
		return info == null ? 0 : info.versionCode;
	}

	/** Opens the Band app's page in the store. */
	public static void installBand(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BAND_PACKAGE)));
	}
}
