/*
 * Forwards registration and purchase events to the Fiksu tracking library, handing it the Activity
 * stored by the singleton's register method.
 */
package com.prinetra.SKDFUS;

import android.app.Activity;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.welnotor.engine.Log;

public class AndroidFiksuManager {
	
	private static String TAG ="AndroidFiksuManager";
	private static AndroidFiksuManager mInstance = null;
	/**
	 * Static and shared; the static upload methods read it, so register must be called first or
	 * they pass null to the library.
	 */
	private static Activity mActivity = null;
		
    protected AndroidFiksuManager() {
    }
    
    // 싱글톤 구현하기
    public static AndroidFiksuManager getInstance() {         
        // Lazy creation without locking; later calls return the same instance.
        if (mInstance == null) {
            mInstance = new AndroidFiksuManager();
        }
        return mInstance;
    }
        
    public void register(Activity activity){
    	mActivity = activity;
    }
    
    public static void CallRegistrationEvent(){
    	String payload = "";
    	Log.d(TAG, "CallRegistrationEvent");
    	FiksuTrackingManager.uploadRegistrationEvent(mActivity, payload);
    }
    
    public static void RegisterPurchase(double productCode, String currencyString){
    	String payload = "";
    	
    	Log.d(TAG, "productCode : " + productCode + "   currency : " + currencyString);
    	FiksuTrackingManager.uploadPurchaseEvent(mActivity, payload, productCode, currencyString);
    }
}
