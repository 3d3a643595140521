package com.welnotor.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The engine's log: writes to android.util.Log only once checkDebuggable has found a debuggable
 * app, so release builds stay silent.
 */
public class Log {
	private static boolean sEnabled = false;

	public static void checkDebuggable(Context context) {
		sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (sEnabled)
			android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (sEnabled)
			android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (sEnabled)
			android.util.Log.w(tag, String.valueOf(msg));
	}
}
