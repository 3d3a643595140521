/*
 * Subclasses the shared local push manager so that the inherited singleton slot holds this type.
 */
package com.nhncorp.SKDFBAND;

import com.nhncorp.skdrgshy.AndroidLocalPushManager;

public class AndroidBandLocalPushManager extends AndroidLocalPushManager {

	private static String TAG = "AndroidBandLocalPushManager";
	
	protected AndroidBandLocalPushManager() {}
    public static AndroidBandLocalPushManager getInstance() {
        // If mInstance already holds a plain parent object, the cast below throws
        // ClassCastException.
        if (mInstance == null) mInstance = new AndroidBandLocalPushManager(); 
        
        return (AndroidBandLocalPushManager)mInstance;
    }
}
