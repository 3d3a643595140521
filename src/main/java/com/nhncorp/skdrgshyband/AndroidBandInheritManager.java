package com.nhncorp.skdrgshyband;

import com.nhncorp.skdrgshy.AndroidBandManager;

/**
 * Singleton subclass of AndroidBandManager that adds only its own lazy factory.
 */
public class AndroidBandInheritManager extends AndroidBandManager {
	
	private static String TAG = "AndroidBandInheritManager";	

	protected AndroidBandInheritManager() {

	}
	
	public static AndroidBandInheritManager getInstance() {
		// mInstance is the inherited field, so whichever getInstance runs first decides the
		// object's class, and the cast throws if a parent instance is already stored.
		if (mInstance == null) {
			mInstance = new AndroidBandInheritManager();
		}

		return (AndroidBandInheritManager)mInstance;
	}
}
