/*
 * Subclasses the shared crash handler without adding behaviour beyond its own tag.
 */
package com.nhncorp.SKDFBAND;

import com.nhncorp.skdrgshy.CrashHandler;

public class BandCrashHandler extends CrashHandler {
	final static public String TAG = "BandCrashHandler";

	public BandCrashHandler() {
		super();
	}
}
