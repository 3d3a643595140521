package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread: at once when already there, else posted to the main looper.
 */
public class UiThreadUtil {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			sHandler.post(runnable);
		}
	}
}
