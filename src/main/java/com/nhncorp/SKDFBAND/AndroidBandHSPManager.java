package com.nhncorp.SKDFBAND;

import com.nhncorp.skdrgshy.AndroidHSPManager;

/**
 * Keeps its own static instance, so getInstance always returns this subclass.
 */
public class AndroidBandHSPManager extends AndroidHSPManager {
    private static AndroidBandHSPManager mInstance = null; 
	private static String TAG = "AndroidBandHSPManager";
	
    protected AndroidBandHSPManager() {}
    public static AndroidBandHSPManager getInstance() {
        if (mInstance == null) mInstance = new AndroidBandHSPManager();    
        
        return mInstance;
    }

}
