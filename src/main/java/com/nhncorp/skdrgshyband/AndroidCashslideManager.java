/*
 * Keeps the activity and a Cashslide client, both created in register. missionCompleted reports a
 * finished mission to Cashslide and then to TnkSession on the UI thread. register must run first,
 * because both statics start null. firstLaunched does nothing.
 */
package com.nhncorp.skdrgshyband;

import android.app.Activity;

import com.welnotor.engine.Log;
import com.tnkfactory.ad.TnkSession;

import kr.co.cashslide.Cashslide;

public class AndroidCashslideManager
{
	private static String TAG = "AndroidCashSlideManager";
	private static AndroidCashslideManager mInstance = null;
	private static Activity mActivity = null;
	/**
	 * Built once per register call and bound to the activity passed in.
	 */
	private static Cashslide mCashslide = null;
	
	protected AndroidCashslideManager() {

	}

	public static AndroidCashslideManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AndroidCashslideManager();
		}

		return mInstance;
	}
	
	public void register(Activity activity)
	{
		mActivity = activity;	
		mCashslide = new Cashslide(activity, "YOUR_CASHSLIDE_APP_ID");
	}
	
	public static void firstLaunched()
	{ 
	}
		
	/**
	 * Static, so it can be called without the instance, but it reads the statics that register
	 * sets.
	 */
	public static void missionCompleted()
	{
		mActivity.runOnUiThread(new Runnable() {
            public void run() {
            	
            	Log.d("AndroidCashslideManager", "missionCompleted() - ");
                mCashslide.missionCompleted();
                
                Log.d("AndroidCashslideManager", "TnkAd actionCompleted BEGIN");
                TnkSession.actionCompleted(mActivity);
                Log.d("AndroidCashslideManager", "TnkAd actionCompleted END");
                
            }
        });

	}
	

}
