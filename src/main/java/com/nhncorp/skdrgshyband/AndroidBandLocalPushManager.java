package com.nhncorp.skdrgshyband;

import com.nhncorp.skdrgshy.AndroidLocalPushManager;

/**
 * Singleton subclass of AndroidLocalPushManager that adds only its own lazy factory.
 */
public class AndroidBandLocalPushManager extends AndroidLocalPushManager {
	
	private static String TAG = "AndroidBandLocalPushManager";	

	protected AndroidBandLocalPushManager() {

	}
	
	public static AndroidBandLocalPushManager getInstance() {
		// mInstance is inherited, so the first getInstance call fixes the stored class, and the
		// cast requires that it be this subclass.
		if (mInstance == null) {
			mInstance = new AndroidBandLocalPushManager();
		}

		return (AndroidBandLocalPushManager)mInstance;
	}
}
