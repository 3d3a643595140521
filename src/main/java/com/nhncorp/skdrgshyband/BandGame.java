/*
 * Main game activity. It loads the native library, runs the shared Game lifecycle hooks and ties
 * the Band singletons to itself. onCreate registers this activity with the HSP, photo, local push
 * and inherit managers. onResume and onPause register and unregister the battery receiver as a
 * pair and adjust the HSP session according to its state. Activity results go to the inherit
 * manager, and for some request codes also to the photo delegate, while native crashes open
 * BandCrashHandler.
 */
package com.nhncorp.skdrgshyband;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;

import com.facebook.Settings;
import com.ixrorio.hsp.HSPState;
import com.welnotor.engine.Log;
import com.nhncorp.skdrgshy.AndroidLocalPushManager;
import com.nhncorp.skdrgshy.Game;

public class BandGame extends Game {
    private MKView gameView = null;
    
    
  
    static {
        // Runs once when the class loads, before any native method can be called.
        System.loadLibrary("magickingdom");
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateFromGlobal(savedInstanceState);       
        
        // onNativeCrashed is static and starts the crash activity from this stored activity.
        activity = this;
        
        Log.checkDebuggable(this);
        
        AndroidBandHSPManager.getInstance().registerActivity(this);
        BandSelectPhotoDelegate.getInstance().register(this);
        AndroidBandLocalPushManager.getInstance().register(this);
        AndroidBandInheritManager.getInstance().register(this);
        
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResumeFromGlobal();
        
        Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");

        AndroidLocalPushManager.getInstance().SetOneDayLocalPush();
       
        // Logs in again on every resume unless HSP is still in its init state.
        if(AndroidBandHSPManager.getInstance().GetHSPState() != HSPState.HSP_STATE_INIT)
        {
        	AndroidBandHSPManager.getInstance().Login(true);
        }
        
        // Registered here and unregistered in onPause, keeping the two calls balanced.
        this.registerReceiver(this.mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    
    @Override
    protected void onPause() {
        super.onPauseFromGlobal();
        
        if(AndroidBandHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_ONLINE)
        {
        	AndroidBandHSPManager.getInstance().onSuspend();
        }
        
        this.unregisterReceiver(this.mBatteryInfoReceiver);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        AndroidBandInheritManager.getInstance().onActivityResult(requestCode, resultCode, data);
        
        // The inherit manager sees every result, and only these request codes also reach the photo
        // delegate.
        if(requestCode == 3 || requestCode == 1 || requestCode == 2 || requestCode == 291)
        {
        	BandSelectPhotoDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Static, so it can be called without an instance. It prints a Java trace, logs the native one
     * and opens BandCrashHandler with the version and callstack as extras.
     */
    public static void onNativeCrashed(String version, String nativeCallstack)
    {
    	new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
    	
    	Log.d("NATIVE CALLSTACK", nativeCallstack);
    	
    	Intent intent = new Intent(activity, BandCrashHandler.class);
    	intent.putExtra("version", version);
    	intent.putExtra("nativeCallstack", nativeCallstack);
    	
    	activity.startActivity(intent);
    }

}
