package com.welnotor.engine;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Forwards system memory pressure to native code on the GL thread.
 */
public abstract class EngineApplication extends Application {
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		handleLowMemory(false);
	}

	@Override
	public void onTrimMemory(int level) {
		// only available at ICS (API level 14)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			super.onTrimMemory(level);

		android.util.Log.w("engine", "OnTrimMemory " + level);

		// Reacts to the running-low through running-critical levels, or to any level of 60 and
		// above. Only critical and complete make the call block.
		if ((level >= TRIM_MEMORY_RUNNING_LOW &&
				level <= TRIM_MEMORY_RUNNING_CRITICAL)
				||
				level >= TRIM_MEMORY_MODERATE)
		{
			handleLowMemory(level == TRIM_MEMORY_RUNNING_CRITICAL
					|| level == TRIM_MEMORY_COMPLETE);
		}
	}

	static native void nativeOnLowMemory(boolean isAppOnForeground,
			boolean isMemoryCritical);
	private boolean mCleaningMemory;
	
	/**
	 * With isMemoryCritical true, the caller blocks, polling every 5 ms until the GL-thread cleanup
	 * clears mCleaningMemory. An interrupt ends the wait early.
	 */
	private void handleLowMemory(final boolean isMemoryCritical){
		final boolean isForeground = isAppOnForeground(this);

		if (EngineActivity.getEngineActivity() != null) {
			mCleaningMemory = true;

			EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
				public void run() {
					nativeOnLowMemory(isForeground, isMemoryCritical);

					synchronized (EngineApplication.this) {
						mCleaningMemory = false;
					}
				}
			});
		}

		if (isMemoryCritical) {
			// wait until the GL thread has finished cleaning up
			try {
				while (true) {
					synchronized (this) {
						if (!mCleaningMemory) {
							break;
						}
					}
					Thread.sleep(5);
				}
			}

			catch (InterruptedException e) {
			}
		}
	}
	/**
	 * Returns true if the passed in context is running in the foreground, false
	 * otherwise.
	 */
	private boolean isAppOnForeground(Context context) {
		boolean foreground = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		if (appProcesses != null) {
			final String packageName = context.getPackageName();

			// Foreground means a process named after the package has foreground importance. A null
			// process list yields false.
			for (RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.processName.equals(packageName)) {
					foreground = true;
					break;
				}
			}
		}

		return foreground;
	}
}
