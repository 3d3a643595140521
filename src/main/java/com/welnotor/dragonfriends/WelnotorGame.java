/*
 * Runs the game activity, which loads its native library when the class loads and registers itself
 * with each platform helper singleton during onCreate. Lifecycle callbacks, activity results and
 * new intents are then forwarded to those helpers. Every resume re-registers crash reporting, the
 * one-day local push and a battery receiver, and onPause unregisters the receiver. A native crash
 * is reported by starting a separate crash-handler activity.
 */
package com.welnotor.dragonfriends;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Settings;
import com.welnotor.engine.Log;
import com.nhncorp.skdrgshy.AndroidHSPManager;
import com.nhncorp.skdrgshy.AndroidLocalPushManager;
import com.nhncorp.skdrgshy.CrashHandler;
import com.nhncorp.skdrgshy.Game;
import com.nhncorp.skdrgshy.SelectPhotoDelegate;
import com.nhncorp.skdrgshyband.MKView;
import com.prinetra.SKDFUS.GooglePlayGameManager;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class WelnotorGame extends Game{
	static {
		System.loadLibrary("magickingdom");
	}
	private MKView gameView = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreateFromGlobal(savedInstanceState);
		// The static onNativeCrashed starts its intent from this stored activity.
		activity = this;
		AndroidISPHandler.getInstance().register(this);
		AndroidHSPManager.getInstance().registerActivity(this);
		SelectPhotoDelegate.getInstance().register(this);
		AndroidLocalPushManager.getInstance().register(this);
		GooglePlayGameManager.getInstance().register(this);
		AndroidAdmobManager.getInstance().register(this);		
		AndroidAnalyticsManager.getInstance().register(this);
	      
        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    }
	
    @Override
    protected void onResume() {
		super.onResumeFromGlobal();
		AndroidAdmobManager.getInstance().onResume();

    	int resourceid = activity.getResources().getIdentifier("hockeyapp_id", "string", activity.getPackageName());
    	// The crash manager id comes from the "hockeyapp_id" string resource. Returning true
    	// uploads crash reports without asking the user.
    	CrashManager.register(this, activity.getResources().getString(resourceid), new CrashManagerListener() {
			@Override
			public boolean shouldAutoUploadCrashes() {
				return true;
			}
		});

		Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");
    	
		// This is requested on every resume, not just once.
		AndroidLocalPushManager.getInstance().SetOneDayLocalPush();
		// Registering on each resume and unregistering on each pause keeps the pair balanced.
		// Unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		AndroidISPHandler.getInstance().onResume();
	}
	
	@Override
	protected void onPause() {
		AndroidAdmobManager.getInstance().onPause();
		super.onPauseFromGlobal();
		unregisterReceiver(mBatteryInfoReceiver);
		AndroidISPHandler.getInstance().onPause();
	}
	  

	@Override
	public void onNewIntent(Intent intent){
		// Only intents that carry a data URI are forwarded as Facebook requests.
		if (intent != null) {
			Uri data = intent.getData();
			if (data!=null) {
				AndroidISPHandler.getInstance().ProcessFacebookRequest(data);
			}
		}
	}
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		// Every result goes to this handler first. Only request codes 1, 2, 3 and 291 also reach
		// the photo delegate.
		AndroidISPHandler.getInstance().onActivityResult(requestCode, resultCode, data);
		
		// photo selection request codes
		if( requestCode == 3 || 
		    requestCode == 1 || 
		    requestCode == 2 ||
		    requestCode == 291)
	    {
	      SelectPhotoDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
	    }
		GooglePlayGameManager.getInstance();  
		// The game-services manager receives every result, whatever its request code.
		GooglePlayGameManager.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onNativeCrashed(String version, String nativeCallstack) {
		// The exception is created only so the Java stack trace is printed ahead of the native
		// callstack.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
		
		Log.d("NATIVE CALLSTACK", nativeCallstack);
		
		// The crash details travel as intent extras to the separate crash-handler activity.
		Intent intent = new Intent(activity, CrashHandler.class);
		intent.putExtra("version", version);
		intent.putExtra("nativeCallstack", nativeCallstack);
		activity.startActivity(intent);
	}	
	
	@Override 
	protected void onSaveInstanceState (Bundle outState){
	    super.onSaveInstanceState(outState);
	    AndroidISPHandler.getInstance().onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart(){
	    super.onStart();
		AndroidISPHandler.getInstance().onStart();
	}
	
    @Override
    public void onStop() {
        super.onStop();
		AndroidISPHandler.getInstance().onStop();
    }
    
	@Override
	protected void onDestroy(){
		// The ad manager is torn down before the base class's own destroy runs.
		AndroidAdmobManager.getInstance().onDestroy();
		super.onDestroyFromGlobal();
    }
}
