/*
 * Subclasses the shared Band manager so that its inherited singleton slot holds this type.
 */
package com.nhncorp.SKDFBAND;

import com.nhncorp.skdrgshy.AndroidBandManager;

public class AndroidBandInheritManager extends AndroidBandManager {

	private static String TAG = "AndroidBandInheritManager";
	
	protected AndroidBandInheritManager() {}
    public static AndroidBandInheritManager getInstance() {
        // mInstance is inherited; if it already holds an object not of this type, the cast below
        // throws ClassCastException.
        if (mInstance == null) mInstance = new AndroidBandInheritManager(); 
        
        return (AndroidBandInheritManager)mInstance;
    }
}
