/*
 * Forwards tracking calls to PartyTrack's Track class on the UI thread of the activity given to
 * register, which must be called first. firstLaunched starts tracking, GenerateEvent turns an
 * event name into a numeric id, and GeneratePayment reports a purchase. The product statics hold
 * the last payment's values.
 */
package com.nhncorp.skdrgshyband;

import android.app.Activity;

import it.partytrack.sdk.Track;

public class AndroidPartyTrackManager 
{
	private static String TAG = "AndroidPartyTrackManager";
	private static AndroidPartyTrackManager mInstance = null;
	private static Activity mActivity = null;
	/**
	 * Holds the id chosen by the latest GenerateEvent call.
	 */
	private static int eventid = 0;
	private static String productname = null;
	private static float productprice;
	private static int productnum;
	private static String productcurrency = null;
	
	protected AndroidPartyTrackManager() {

	}

	public static AndroidPartyTrackManager getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new AndroidPartyTrackManager();
		}

		return mInstance;
	}
	
	public void register(Activity activity)
	{
		mActivity = activity;
	}
	
	public static void firstLaunched() { 
		
		mActivity.runOnUiThread(new Runnable() {
            public void run() {

                Track.start(mActivity.getApplicationContext(), 0, "YOUR_PARTYTRACK_APP_KEY");
                               
            }
    	});
	}
	
	/**
	 * Each known name maps to a fixed id, and any other name, such as "share", gets 5014. A null
	 * name throws on equals.
	 */
	public static void GenerateEvent(String eventName) { 
		
		if(eventName.equals("install"))
		{
			eventid = 5011;
		}
		else if(eventName.equals("update"))
		{
			eventid = 5012;
		}
		else if(eventName.equals("launch"))
		{
			eventid = 5013;
		}
		else if(eventName.equals("gift"))
		{
			eventid = 5208;
		}
		else
		{
			eventid = 5014;
		}
		
		// Copied to a final local so the runnable sends this call's id, even if a later call
		// changes eventid first.
		final int id = eventid;
		mActivity.runOnUiThread(new Runnable() {
            public void run() {
            	
            	Track.event(id);


            }
        });
	}
	
	public static void GeneratePayment(final String name, final float price, final String currency, final int num) { 
		
		// The UI-thread runnable sends this call's values, not the statics, which a later call may
		// have changed by the time it runs.
		productname = name;
		productprice = price;
		productnum = num;
		productcurrency = currency;
		
		mActivity.runOnUiThread(new Runnable() {
            public void run() {
            	
            	Track.payment(name, price, currency, num);

            }
        });
	}

}
