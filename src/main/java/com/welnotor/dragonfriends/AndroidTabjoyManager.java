/*
 * Drives the Tapjoy SDK through a singleton holding its activity in a static field. register reads
 * the app id and secret key from string resources and requests a connection. On success it
 * installs a view notifier that logs view events and calls the native viewDidDisappear when a view
 * closes. The static SetUserID and ShowOfferwall only act once an activity is registered. onResume
 * and onPause open and close the Tapjoy session, except around the trip to the offer wall.
 */
package com.welnotor.dragonfriends;

import android.app.Activity;

import com.welnotor.engine.Log;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

public class AndroidTabjoyManager {
	private static String 					TAG = "AndroidTabjoyManager";
	private static AndroidTabjoyManager  	mInstance = null;	
	private static Activity      			mActivity = null;	
	/**
	 * Set by ShowOfferwall so that leaving for the offer wall does not end the session. For
	 * example, after ShowOfferwall the next onPause skips appPause, and the next onResume clears
	 * the flag without calling appResume. After that, pauses and resumes pair normally again.
	 */
	private static boolean 					shouldTransition;

	private AndroidTabjoyManager() {
	}
	
	public static AndroidTabjoyManager getInstance() {
		if(mInstance == null)
			mInstance = new AndroidTabjoyManager();
		
		return mInstance;
	}
	
	public void register(Activity activity){
		mActivity = activity;
		
		if (mActivity != null) {
			Log.d(TAG, "requestTapjoyConnect");
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
			connectFlags.put("enable_logging", "true");
			// Both credentials are looked up by resource name in the app's own package, so they
			// can be set per build without code changes.
			int tabjoyAppID_ID = mActivity.getResources( ).getIdentifier( "tabjoyAppID", "string", mActivity.getPackageName( ) );		
			String tabjoyAppID = mActivity.getString( tabjoyAppID_ID );			
			int tabjoySecretKey_ID = mActivity.getResources( ).getIdentifier( "tabjoySecretKey", "string", mActivity.getPackageName( ) );		
			String tapjoySecretKey = mActivity.getString( tabjoySecretKey_ID );
    		
    		// The connect result arrives asynchronously through this notifier, so the view
    		// notifier is only installed once the connection has succeeded.
    		TapjoyConnect.requestTapjoyConnect(mActivity, tabjoyAppID, tapjoySecretKey, connectFlags, new TapjoyConnectNotifier(){
				@Override
				public void connectSuccess() {
					onConnectSuccess();
				}
				@Override
				public void connectFail() {
					onConnectFail();
				}	    			
    		});			
		}
	}	
	
	private void onConnectSuccess(){
		Log.d(TAG, "Tapjoy connect call success.");
		// set notifier
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){
			@Override
			public void viewWillOpen(int viewType) {
				TapjoyLog.d(TAG, getViewName(viewType) + " is about to open");
			}
			@Override
			public void viewWillClose(int viewType) {
				TapjoyLog.d(TAG, getViewName(viewType) + " is about to close");
			}
			@Override
			public void viewDidOpen(int viewType) {
				TapjoyLog.d(TAG, getViewName(viewType) + " did open");

			}
			@Override
			public void viewDidClose(int viewType) {
				TapjoyLog.d(TAG, getViewName(viewType) + " did close");
				// Reports the close of any Tapjoy view to the native side.
				viewDidDisappear();
			}
			});		
	}	
	
	private void onConnectFail(){
		Log.d(TAG, "Tapjoy connect call failed.");
	}

    public static void SetUserID(String userID) {
		Log.d(TAG, "SetUserID : "+ userID);
		if (mActivity != null) {
			// This uses the connected SDK instance, so it depends on register having requested the
			// connection.
			TapjoyConnect.getTapjoyConnectInstance( ).setUserID(userID);
		}
    }	
    
    public static void ShowOfferwall() {
		// Display Tapjoy offer wall
		Log.d(TAG, "ShowOfferwall");
		if (mActivity != null) {
			TapjoyConnect.getTapjoyConnectInstance( ).showOffers(new TapjoyOffersNotifier(){
				@Override
				public void getOffersResponse() {
					Log.d(TAG, "showOffers succeeded");
				}
				@Override
				public void getOffersResponseFailed(String error) {
					Log.d(TAG, "showOffers error: " + error);
				}
			});
			shouldTransition = true;			
		}
    }

	/**
	 * Implemented in native code that is loaded elsewhere in the app.
	 */
	private static native void viewDidDisappear();

	/**
	 * Turns view-type numbers into log names. Only 0, 1, 3 and 4 are named, so 2 yields "undefined
	 * type: 2".
	 */
	private String getViewName(int type)
	{
		String name = null;
		switch (type)
		{
			case 0:
				name = "offer wall ad";
				break;
			case 3:
				name = "video ad";
				break;
			case 1:
				name = "fullscreen ad";
				break;
			case 4:
				name = "event";
				break;
			default:
				name = "undefined type: " + type;
		}
		return name;
	} 

	public void onResume() {
		if (mActivity != null) {
			Log.d(TAG, "onResume");	
			if (shouldTransition) {
				shouldTransition = false;
			} else {
				TapjoyConnect.getTapjoyConnectInstance( ).appResume();
				Log.d(TAG, "Start of Tapjoy session");
			}
		}
	}

	public void onPause() {
		if (mActivity != null) {
			Log.d(TAG, "onPause");
			if (!shouldTransition) {
				TapjoyConnect.getTapjoyConnectInstance().appPause();
				Log.d(TAG, "End of Tapjoy session");
			}
		}
	}
}
