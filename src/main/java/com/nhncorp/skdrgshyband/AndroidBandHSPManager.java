package com.nhncorp.skdrgshyband;

import com.nhncorp.skdrgshy.AndroidHSPManager;

public class AndroidBandHSPManager extends AndroidHSPManager
{
	private static String TAG = "AndroidBandHSPManager";
	private static AndroidBandHSPManager mInstance = null;
	
	protected AndroidBandHSPManager() {

	}

	/**
	 * Lazily created singleton; the check is unsynchronised, so the first call belongs on one
	 * thread.
	 */
	public static AndroidBandHSPManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AndroidBandHSPManager();
		}

		return mInstance;
	}	
}
