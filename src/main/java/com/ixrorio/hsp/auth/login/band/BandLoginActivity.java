/*
 * Runs the Band SDK login inside an activity so the SDK's activity result comes back here.
 * onCreate starts the login with the listener BandLoginService prepared and records itself as the
 * current instance. onActivityResult hands every result to BandLoginService, and requestDestroy
 * lets the service finish whichever instance is current. One static lock serializes onCreate,
 * onDestroy and requestDestroy around that instance.
 */
package com.ixrorio.hsp.auth.login.band;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.campmobile.android.bandsdk.listener.BandLoginListener;
import com.ixrorio.hsp.util.Log;

/**
 * 밴드 로그인을 위한 액티비티 <br>
 * 전용 액티비티를 사용하는 이유는 Activity Result를 받기 위해서이다.
 */
public class BandLoginActivity extends Activity {

    private static final String TAG = "BandLoginActivity";

    private static final Object lock = new Object();
    private static Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        synchronized(lock) {
            // When no listener has been prepared yet, no login starts, but the activity still
            // becomes the instance so requestDestroy can close it.
            BandLoginListener bandLoginListener = BandLoginService.getBandLoginListener();

            // BandSDK의 login API 호출
            if(bandLoginListener != null) {
                BandLoginService.getBandInstance().login(this, bandLoginListener);
            }
            
            instance = this;
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // A destroyed activity is no longer the one requestDestroy finishes.
        synchronized(lock) {
            if(instance == this) {
                instance = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        BandLoginService.onActivityResult(requestCode, resultCode, data);
    }

    static void requestDestroy() {
        Log.d(TAG, "requestDestroy");

        synchronized(lock) {
            if(instance != null) {
                Log.i(TAG, "Finish Activity: " + instance);
                // Clearing the reference after finish makes a second requestDestroy call do
                // nothing.
                instance.finish();
                instance = null;
            }
        }
    }

}
