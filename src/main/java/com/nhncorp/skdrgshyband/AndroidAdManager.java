/*
 * Decides whether ad-tracking sessions run by checking if the build's market code appears in a
 * comma-separated list of allowed markets, both read from string resources. register must be
 * called first. It stores the activity that CheckPossibleStore and the resume and pause methods
 * use, and it caches the check's result in PossibleAdbrix. AdBrixResume and AdBrixPause then start
 * or end an ADBrixManager session on the UI thread, only when that flag is set.
 */
package com.nhncorp.skdrgshyband;

import android.app.Activity;
import android.content.res.Resources;

import com.igaworks.adbrixtracersdk.interfaces.ADBrixManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidAdManager 
{
	private static String TAG = "AndroidAdManager";
	private static AndroidAdManager mInstance = null;
	private static Activity mActivity = null;

	/**
	 * Stays false until register runs, so AdBrixResume and AdBrixPause do nothing before then.
	 */
	private boolean PossibleAdbrix = false;
	
	protected AndroidAdManager() {

	}

	public static AndroidAdManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AndroidAdManager();
		}

		return mInstance;
	}
	
	public void register(Activity activity)
	{
		mActivity = activity;
		
		Resources res = mActivity.getResources();
		
		int resourceid = mActivity.getResources().getIdentifier("market_code", "string", mActivity.getPackageName());
		
		String marketCode = res.getString(resourceid);
		PossibleAdbrix = CheckPossibleStore(marketCode);		
	}
	
	/**
	 * Needs mActivity, so it must run after register has stored the activity.
	 */
	public boolean CheckPossibleStore(String storename)
	{
		Resources res = mActivity.getResources();
		int resourceid = mActivity.getResources().getIdentifier("AdBrix_possibleMarket", "string", mActivity.getPackageName());
		
		// Entries are split on commas without trimming. Example: resource "a,b" with storename "b"
		// gives entries "a" and "b", the second matches, and the result is true.
		String[] PossibleStoreList = res.getString(resourceid).split("\\,");
	
		List<String> itemSequenceList = new ArrayList<String>(Arrays.asList(PossibleStoreList));
	
		boolean result = false;
		
		// The loop does not stop early, so the result is true if any entry equals storename.
		for(String market : itemSequenceList)
		{
			if(market.equals(storename))
			{
				result = true;
			}
		}
	
		return result;
	}
	
	public void AdBrixResume()
	{
		if(PossibleAdbrix)
		{
			mActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	ADBrixManager.startSession(mActivity.getApplicationContext());
	            }
	        });
		}
	}

	public void AdBrixPause()
	{
		if(PossibleAdbrix)
		{
			mActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	ADBrixManager.endSession();
	            }
	        });
		}
	}
}
