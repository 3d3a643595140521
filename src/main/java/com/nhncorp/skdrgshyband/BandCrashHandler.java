/*
 * Subclass of CrashHandler that adds only a tag. BandGame.onNativeCrashed starts it as the crash
 * activity.
 */
package com.nhncorp.skdrgshyband;

import com.nhncorp.skdrgshy.CrashHandler;

public class BandCrashHandler extends CrashHandler {


	
	public static final String TAG = "BandCrashHandler";
	
}
