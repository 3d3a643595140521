/*
 * Singleton that stores an Activity through register; its static launch, event and payment methods
 * have empty bodies and leave every field unchanged.
 */
package com.prinetra.SKDFUS;

import android.app.Activity;

public class AndroidPartyTrackManager {

	
	private static String TAG ="AndroidPartyTrackManager";
	private static AndroidPartyTrackManager mInstance = null;
	private static Activity mActivity = null;
	
	private static String productname;
	private static float productprice;
	private static String productcurrency;
	private static int productnum;
	private static int eventid =0;
		
    protected AndroidPartyTrackManager() {
    }
    
    // 싱글톤 구현하기
    public static AndroidPartyTrackManager getInstance() {         
        // Lazy creation without locking; every later call returns the first instance.
        if (mInstance == null) {
            mInstance = new AndroidPartyTrackManager();
        }
        return mInstance;
    }
        
    public void register(Activity activity){
    	// Static field, so the latest register call replaces the Activity for all users of the
    	// class.
    	mActivity = activity;
    }

    public static void firstLaunched() {
	}

    public static void GenerateEvent(String eventName){
    }
    
    public static void GeneratePayment(String name, float price, String currency, int num){
    }
}
