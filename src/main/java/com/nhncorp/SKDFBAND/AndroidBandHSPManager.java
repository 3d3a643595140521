/*
 * Supplies a Band-specific subclass of the shared HSP manager; it changes only the login-service
 * setup that the base class calls.
 */
package com.nhncorp.SKDFBAND;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.band.BandLoginService;
import com.nhncorp.skdrgshy.AndroidHSPManager;

public class AndroidBandHSPManager extends AndroidHSPManager {
    private static AndroidBandHSPManager mInstance = null; 
	private static String TAG = "AndroidBandHSPManager";
	
    protected AndroidBandHSPManager() {}
    public static AndroidBandHSPManager getInstance() {
        // Lazily creates the instance once and returns the same one on later calls.
        if (mInstance == null) mInstance = new AndroidBandHSPManager();    
        
        return mInstance;
    }

    /** The Band versions log in with Band. */
    @Override
    protected void initializeLoginService(Activity activity) {
        BandLoginService.initialize(activity);
    }
}
