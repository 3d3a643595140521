/*
 * Lazily created singleton subclass of AndroidHSPManager that changes only which login service is
 * initialized. getInstance keeps the object in this class's own static field.
 */
package com.nhncorp.skdrgshyband;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.band.BandLoginService;
import com.nhncorp.skdrgshy.AndroidHSPManager;

public class AndroidBandHSPManager extends AndroidHSPManager
{
	/**
	 * Name used as this class's log tag.
	 */
	private static String TAG = "AndroidBandHSPManager";
	private static AndroidBandHSPManager mInstance = null;
	
	protected AndroidBandHSPManager() {

	}

	public static AndroidBandHSPManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AndroidBandHSPManager();
		}

		return mInstance;
	}	

	/** The Band versions log in with Band. */
	@Override
	protected void initializeLoginService(Activity activity) {
		BandLoginService.initialize(activity);
	}
}
