/*
 * Runs the Band build's main game activity. It loads the native library, registers each Band
 * manager singleton with this activity, and reads invite parameters from the launch or new intent
 * URI. On resume it starts crash reporting and Facebook install tracking, schedules the daily
 * local push, logs in to HSP unless the state is still init, and listens for battery changes; on
 * pause it suspends HSP when online and drops that listener. Activity results go to the inherit
 * manager and, for four request codes, to the photo delegate as well.
 */
package com.nhncorp.SKDFBAND;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Settings;
import com.ixrorio.hsp.HSPState;
import com.welnotor.engine.Log;
import com.nhncorp.skdrgshy.AndroidLocalPushManager;
import com.nhncorp.skdrgshy.Game;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class BandGame extends Game {
	private MKView gameView = null;
	
	static {
        // Loading in a static block binds the native methods before any instance code runs.
        System.loadLibrary("magickingdom");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateFromGlobal(savedInstanceState);
		
		// Sets Game's static activity field, which the static onNativeCrashed uses to open the
		// crash screen.
		activity = this;
		Log.checkDebuggable(this);
		
		AndroidBandHSPManager.getInstance().registerActivity(this);
		BandSelectPhotoDelegate.getInstance().register(this);
		AndroidBandLocalPushManager.getInstance().register(this);
		AndroidBandInheritManager.getInstance().register(this);
		
		if(getIntent() != null)
		{
			Uri uri = getIntent().getData();
			if(uri != null)
			{
				Log.d("MainAtv-receivedata", uri.toString());
				String requserid = uri.getQueryParameter("requserid");
				String inviteid = uri.getQueryParameter("inviteid");

				// Only a URI that carries both parameters is passed on; one missing either is
				// logged and ignored.
				if(requserid != null && inviteid != null)
				{
					Log.d("MainAtv-receivedata","onNewIntent : " + requserid);
					Log.d("MainAtv-receivedata","onNewIntent : " + inviteid);
				
					AndroidBandInheritManager.getInstance().JavaSetIntentValues(requserid , inviteid);
				}	
			}
		}
		AndroidAnalyticsManager.getInstance().register(this);
		audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	}
	
	@Override
	protected void onResume() {
		super.onResumeFromGlobal();
		
		// hockeyapp crash 수집시작
		CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", new CrashManagerListener() {
		    // set this to true and HockeyApp-SDK will upload crashes 
		    // without asking the user for agreement
		    @Override
		    public boolean shouldAutoUploadCrashes() {
		        return true;
		    }
		});
		
		// facebook 연동시작.
		Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");
		
		//push 등록.
		AndroidLocalPushManager.getInstance().SetOneDayLocalPush();
		
		//hsp 로그인.
		if(AndroidBandHSPManager.getInstance().GetHSPState() != HSPState.HSP_STATE_INIT) {
			AndroidBandHSPManager.getInstance().Login(true);
		}
		// Paired with the unregister in onPause; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		registerReceiver(mBatteryInfoReceiver,new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) ); 
		
	}
	
	@Override
    protected void onPause() {
    	super.onPauseFromGlobal();
    	if(AndroidBandHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_ONLINE){
    		AndroidBandHSPManager.getInstance().onSuspend();
    	}
    	unregisterReceiver(mBatteryInfoReceiver);
    }

	@Override
	public void onNewIntent(Intent intent) 
	{
		if(intent != null)
		{
			Uri uri = intent.getData();
			if(uri != null)
			{
				Log.d("MainAtv-receivedata Resu", uri.toString());
				String requserid = uri.getQueryParameter("requserid");
				String inviteid = uri.getQueryParameter("inviteid");
				if(requserid != null && inviteid != null)
				{
					Log.d("MainAtv-receivedata","onNewIntent : " + requserid);
					Log.d("MainAtv-receivedata","onNewIntent : " + inviteid);
				
					AndroidBandInheritManager.getInstance().JavaSetIntentValues(requserid , inviteid);
				}	
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches the inherit manager first, whatever its request code.
		AndroidBandInheritManager.getInstance().onActivityResult(requestCode, resultCode, data);
		
		// Codes 1, 2, 3 and 291 are also routed to the photo delegate; all other codes stop at the
		// inherit manager.
		if((requestCode == 3 )||
		   (requestCode == 1 )||
		   (requestCode == 2 )||
		   (requestCode == 291 ))
		{
			BandSelectPhotoDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
		}

	}
	
	/**
	 * Needs activity set by onCreate; the exception is only printed, so logcat shows a Java trace
	 * ahead of the native stack.
	 */
	public static void onNativeCrashed(String version, String nativeCallstack)
	{
		/* for putting stacktrace on logcat */
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();

		Log.d("NATIVE CALLSTACK", nativeCallstack);

		// The version and native stack travel as extras to BandCrashHandler.
		Intent intent = new Intent(BandGame.activity, BandCrashHandler.class);
		intent.putExtra("version", version);
		intent.putExtra("nativeCallstack", nativeCallstack);

		activity.startActivity(intent);
	}
	
}
