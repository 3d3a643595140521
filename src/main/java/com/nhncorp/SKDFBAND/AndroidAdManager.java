/*
 * Keeps one lazily created instance, which stores the registered Activity in a static field; its
 * store check gives false for any store name.
 */
package com.nhncorp.SKDFBAND;

import android.app.Activity;

public class AndroidAdManager {
    private static AndroidAdManager mInstance = null; 
    private static String TAG = "AndroidAdManager";
    private static Activity mActivity = null;
    
    protected AndroidAdManager() {}
    public static AndroidAdManager getInstance() {
        if (mInstance == null) {
        	mInstance = new AndroidAdManager();
        }
        
        return mInstance;
    }
    public void register(Activity activity) {
    	mActivity = activity;
    }
    /**
     * Returns false for every argument, including null or an empty name.
     */
    public boolean CheckPossibleStore(String storename) {
    	return false;
    }
    
}
