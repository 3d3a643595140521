/*
 * Sends Google Analytics hits through a lazily created singleton. register must run before any
 * tracker is built or hits are dispatched, because both read the static Activity's application
 * context. Initialize stores the tracking ID and then builds the APP_TRACKER with advertising-ID
 * collection on. Every static send method reuses that cached tracker, builds one hit and calls
 * HitDispatch so locally queued hits go out at once.
 */
package com.nhncorp.SKDFBAND;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AndroidAnalyticsManager {
	
    private static AndroidAnalyticsManager mInstance = null; 
	private static String TAG = "AndroidAnalyticsManager";
	private static Activity mActivity = null;
	private static String trackingID  = null;
	public void register(Activity activity) {
		mActivity = activity;
		
	}

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AndroidAnalyticsManager getInstance() {
        if (mInstance == null) {
        	mInstance = new AndroidAnalyticsManager();
        }
        
        return mInstance;
    }
	
	public enum TrackerName {
		APP_TRACKER , GLOBAL_TRACKER , ECOMMERCE_TRACKER
	}
	
	/**
	 * Holds one Tracker per TrackerName; each is built with whatever tracking ID is set at its
	 * first request, so a later SetTrackingID does not change a tracker already stored here.
	 */
	HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();
      
    /**
     * Synchronized so two callers asking for a missing key cannot both build and store a tracker
     * for it.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity.getApplicationContext());
			Tracker t = analytics.newTracker(trackingID);
			mTrackers.put(trackerId,t);
			
		}
		return mTrackers.get(trackerId);
    }
    
    public void SetTrackingID(String TrackingID){
    	trackingID = TrackingID;
    }
	
    public String GetTrackingID(){
    	return trackingID;
    }
    
    public Activity GetActivity(){
    	return mActivity;
    }
    
    
    public void HitDispatch(){

    	GoogleAnalytics.getInstance(mActivity.getApplicationContext()).dispatchLocalHits();
    	
    }
    
    public static void Initialize(String TrackingID){

    	// The ID must be stored before getTracker below runs, since the tracker takes the ID that
    	// is set when it is first built.
    	trackingID = TrackingID;
    	
    	AndroidAnalyticsManager.getInstance().SetTrackingID(TrackingID);
    	// If APP_TRACKER already exists, this keeps its old ID and only turns on advertising-ID
    	// collection.
    	AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER).enableAdvertisingIdCollection(true);
    }
    
    public static void SignInWithUserID(String userID){

    	Tracker t = AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER);	
		// Setting &uid on the tracker attaches the user ID to this sign-in event and to later hits
		// sent through the same tracker.
		t.set("&uid", userID);
		t.send(new HitBuilders.EventBuilder()
			.setCategory("UX")
			.setAction("User Sign In")
			.build());
    	AndroidAnalyticsManager.getInstance().HitDispatch();
    }
    
    public static void SendEventWithoutValue(String category, String Action, String label){

    	Tracker t = AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(Action)
			.setLabel(label)
			.build());
    	AndroidAnalyticsManager.getInstance().HitDispatch();
    }
    
    public static void SendEventWithValue(String category, String Action, String label, int value){

    	Tracker t = AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER); 
        t.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(Action)
			.setLabel(label)
			.setValue(value)
			.build());
    	AndroidAnalyticsManager.getInstance().HitDispatch();
    }

    public static void SendTiming(String category, String Action, String label, int value){

    	Tracker t = AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER); 
        
        // Action is sent as the timing variable and value as the timing value, so the category and
        // label group the measured times.
        t.send(new HitBuilders.TimingBuilder()
			.setCategory(category)
			.setValue(value)
			.setVariable(Action)
			.setLabel(label)
			.build());
    	AndroidAnalyticsManager.getInstance().HitDispatch();
    }
    public static void SendInAppPurchase(String transactionId, String itemName, String Sku, String category, float price){

    	Tracker t = AndroidAnalyticsManager.getInstance().getTracker(AndroidAnalyticsManager.TrackerName.APP_TRACKER); 
        // Sends one item hit with quantity fixed at 1 and the price always tagged as USD, whatever
        // currency the caller meant.
        t.send(new HitBuilders.ItemBuilder()
			.setTransactionId(transactionId)
			.setName(itemName)
			.setSku(Sku)
			.setCategory(category)
			.setPrice(price)
			.setQuantity(1)
			.setCurrencyCode("USD")
			.build());
    	AndroidAnalyticsManager.getInstance().HitDispatch();
    }
}
