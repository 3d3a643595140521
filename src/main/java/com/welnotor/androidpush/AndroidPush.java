package com.welnotor.androidpush;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the push service which app it serves: the launcher activity a notification opens, and the
 * package its resources are looked up in.
 */
public class AndroidPush {
	private static AndroidPush mInstance = null;

	protected AndroidPush() {
	}

	public static AndroidPush getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidPush();
		}
		return mInstance;
	}

	public Class<?> getActivityClass(Context context) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		try {
			return Class.forName(launchIntent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// the manifest names a launcher activity the app does not have
			throw new IllegalStateException(e);
		}
	}

	public String getPackageName(Context context) {
		return context.getPackageName();
	}
}
