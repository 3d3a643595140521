/*
 * Main game activity; it hosts the native engine and connects platform events to it. Creating the
 * class loads the native library, and onCreate stores the instance in a static field that the
 * static methods use, then registers the managers. onResume sets up crash reporting, schedules
 * local pushes, logs in when needed and registers a battery receiver that onPause unregisters. The
 * battery receiver, screen orientation requests from native code and native crash reports go
 * through this class.
 */
package com.nhncorp.skdrgshy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.facebook.Settings;
import com.ixrorio.hsp.HSPState;
import com.nhncorp.SKDFBAND.AndroidAnalyticsManager;
import com.nhncorp.skdrgshyband.AndroidAdManager;
import com.nhncorp.skdrgshyband.MKView;
import com.welnotor.engine.EngineActivity;
import com.welnotor.engine.EngineGLSurfaceView;
import com.welnotor.engine.Log;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class Game extends EngineActivity {
    static {
        // Loaded when the class is initialised, before any native method here or in the managers
        // is called.
        System.loadLibrary("magickingdom");
    }

    /**
     * Static so that onNativeCrashed and setDisplayOrientation can reach the running activity; it
     * stays null until onCreate runs.
     */
    public static Activity activity = null;
    private MKView gameView = null;

    protected AudioManager audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        Log.checkDebuggable(this);

        AndroidHSPManager.getInstance().registerActivity(this);
        SelectPhotoDelegate.getInstance().register(this);
        // Must come before onResume, because SetOneDayLocalPush there needs the alarm manager,
        // database and ContentValues that register sets up.
        AndroidLocalPushManager.getInstance().register(this);

        AndroidAdManager.getInstance().register(this);
        AndroidAnalyticsManager.getInstance().register(this);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
        
        Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");

        AndroidLocalPushManager.getInstance().SetOneDayLocalPush();
        // A login is attempted unless the state is HSP_STATE_INIT.
        if (AndroidHSPManager.getInstance().GetHSPState() != HSPState.HSP_STATE_INIT) {
            AndroidHSPManager.getInstance().Login(true);
        }

        // Registered on each resume and paired with the unregister in onPause, so the receiver is
        // registered only while the activity is in the foreground.
        registerReceiver(this.mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AndroidHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_ONLINE) {
            AndroidHSPManager.getInstance().onSuspend();
        }
        unregisterReceiver(this.mBatteryInfoReceiver);
    }

    /**
     * These helpers call the base lifecycle methods directly, bypassing the overrides in this
     * class.
     */
    protected void onCreateFromGlobal(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onResumeFromGlobal() {
        super.onResume();
    }

    protected void onPauseFromGlobal() {
        super.onPause();
    }

    protected void onDestroyFromGlobal() {
        super.onDestroy();
    }

    // 게임 종료시 호출됨
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidHSPManager.getInstance().unregisterHSPEventObserver();
        AndroidHSPManager.getInstance().closePaymentService();
    }

    @Override
    public EngineGLSurfaceView onCreateGLSurfaceView() {
        gameView = new MKView(this);
        return gameView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateGame() {
        nativeInit();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final float device_dpi = metrics.densityDpi;

        Log.d("GAME", "DPI check : " + String.valueOf(device_dpi));
    }

    /**
     * Volume keys change the music stream and show the volume UI, and other keys go to the engine.
     * The method always returns true, so the key is treated as handled in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);

            break;

        case KeyEvent.KEYCODE_VOLUME_DOWN:
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);

            break;

        default:
            super.onKeyDown(keyCode, event);
            break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these four request codes are forwarded to SelectPhotoDelegate, and other results
        // are dropped without calling super.
        if ( requestCode == 3 || requestCode == 1 || requestCode == 2||requestCode == 291  ) {
            SelectPhotoDelegate.getInstance().onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Prints a Java stack trace, logs the native call stack and opens CrashHandler with the
     * version and call stack; this relies on activity having been set in onCreate.
     */
    public static void onNativeCrashed( String version, String nativeCallstack )
    {
        new RuntimeException( "crashed here (native trace should follow after the Java trace)" ).printStackTrace();
        Log.d("NATIVE CALLSTACK", nativeCallstack);
        Intent intent = new Intent(activity, CrashHandler.class);
        intent.putExtra("version", version);
        intent.putExtra("nativeCallstack", nativeCallstack);
        activity.startActivity(intent);
    }

    public static void setDisplayOrientation(final int orientation) {

        // Orientation changes must run on the UI thread, so the request is posted there. Codes 0,
        // 1 and 2 choose sensor, sensor landscape and sensor portrait, and any other value leaves
        // the orientation unchanged.
        activity.runOnUiThread(new Runnable() { 
            @Override
            public void run() { 
        
                switch (orientation) {
                case 0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
        
                case 1:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
        
                case 2:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;

                }
                
            } 
        });
    }

    private static native void nativeInit();

    private static native void nativeSetBatteryLevel(int level);

    /**
     * Sends 0 to the engine when the device is unplugged and below half charge, and 1 otherwise.
     * For example, level 40 with scale 100 gives 0.4 and sends 0 if unplugged, while the same
     * level while charging sends 1.
     */
    protected BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 액션이 안드로이드 배터리 정보이면
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 전원이 연결 되어있는지
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // 남은 배터리 퍼센티지
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 최대 배터리 퍼센티지
                int maxlevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                // 충전 중이 아니고 50% 미만이면 배터리 부족
                if ((plugged == 0) && (((float) level / (float) maxlevel) < 0.5)) {
                    Game.nativeSetBatteryLevel(0);
                } else {
                    Game.nativeSetBatteryLevel(1);
                }

            }
        }
    };
}
