/*
 * Wraps Google Analytics in a lazily created singleton whose activity and tracking id live in
 * static fields shared by every caller. register must run first, because both tracker creation and
 * dispatch read the application context from the stored activity. Initialize then stores the id
 * and creates the app tracker with advertising-id collection on. Each static send method fetches
 * that cached tracker, sends one hit and forces queued hits out at once.
 */
package com.welnotor.dragonfriends;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AndroidAnalyticsManager {
    public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	
	private static String TAG = "AndroidAnalyticsManager";
	private static AndroidAnalyticsManager mInstance = null;	
	private static Activity mActivity = null;
	private static String trackingID = null;
	
	/**
	 * One tracker per enum key, each built from whatever tracking id is set when that key is first
	 * requested; later SetTrackingID calls do not change a tracker already cached here.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
    public void register(Activity activity){
        mActivity = activity;
    }
	
    public static AndroidAnalyticsManager getInstance() {
		if(mInstance == null)
			mInstance = new AndroidAnalyticsManager();
		
		return mInstance;
    }

	/**
	 * Creates and caches a tracker on the first request for a key and returns the cached one after
	 * that. Every key is built from the same trackingID.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {

		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity.getApplicationContext());

			Tracker t = analytics.newTracker(trackingID);

			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	public void SetTrackingID(String TrackingID) {
		trackingID = TrackingID;
	}	

	public String GetTrackingID() {
		return trackingID;
	}

	public Activity GetActivity(){
	    return mActivity;
	}

	/**
	 * Sends locally queued hits now instead of waiting for the library's periodic dispatch, which
	 * is why every send method calls it straight after sending.
	 */
	public void HitDispatch(){
	    GoogleAnalytics.getInstance(mActivity.getApplicationContext()).dispatchLocalHits();
	}

	public static void Initialize(String TrackingID) {
		trackingID = TrackingID;
				
		// The id must be set before getTracker, because the tracker is built from trackingID only
		// when it is first created.
		getInstance().SetTrackingID(trackingID);
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);		
	}

	public static void SignInWithUserID(String userID) {
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		// "&uid" sets the user id on the tracker itself, so it is attached to this sign-in event
		// and to every later hit on the app tracker.
		t.set("&uid", userID);
		t.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("User Sign In").build());
		
		getInstance().HitDispatch();
	}

	public static void SendEventWithoutValue(String category, String Action, String label) {
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(Action).setLabel(label).build());
		
		getInstance().HitDispatch();
	}

	public static void SendEventWithValue(String category, String Action, String label, int value) {
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(Action).setLabel(label).setValue(value).build());
		
		getInstance().HitDispatch();
	}

	// Category : category, Variable : Action, Label : label, Value : time
	public static void SendTiming(String category, String Action, String label, int value) {
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		// Action becomes the timing variable and value is the measured time.
		t.send(new HitBuilders.TimingBuilder().setCategory(category).setValue(value).setVariable(Action).setLabel(label).build());
		
		getInstance().HitDispatch();
	}

	public static void SendInAppPurchase(String transactionId, String itemName, String Sku, String category, float price) {
		Tracker t = getInstance().getTracker(TrackerName.APP_TRACKER);
		
		// Quantity is fixed at 1 and the currency at USD, so price is taken as one unit's price in
		// dollars.
		t.send(new HitBuilders.ItemBuilder().setTransactionId(transactionId).setName(itemName).setSku(Sku).setCategory(category).setPrice(price).setQuantity(1).setCurrencyCode("USD").build());
		
		getInstance().HitDispatch();
	}
}
