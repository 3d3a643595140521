/*
 * Shows a translucent full-screen layout while a Facebook SDK login runs, and keeps the shared
 * HSPInternalState locked while the view is in the foreground. The constructor clears the
 * welcome-login flag, switches the game activity window to full screen, sets the layout and only
 * then starts the SDK login. Activity results are forwarded to the active Facebook session so the
 * login can finish. onResume takes the lock, and onPause or onClose release it.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Intent;
import android.view.WindowManager;

import com.facebook.Session;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.cynebex.hsp.auth.login.LoginUtil;

public class FacebookLoginView extends ContentViewContainer {

    private static final String TAG = "FacebookLoginView";

    public FacebookLoginView(HSPUiUri uri) {
        super(uri);
        Log.d(TAG, "FacebookLoginView");
        
		// Cleared before the login starts; the welcome view sets this flag to true only after a
		// successful guest login.
		HSPLoginService.setWelcomeLogin(false);

		// Facebook Full Screen
        HSPCore.getInstance().getGameActivity().getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // layout 설정
        setView(ResourceUtil.getLayout("hsp_auth_toast_facebook_mapping_translucent"));

        // Started last, so the translucent layout is already set when the login begins.
        LoginUtil.facebookSdkLogin(LoginUtil.LoginType.LOGIN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the Facebook session never receives the login activity's result,
        // and the login started in the constructor cannot complete.
        Session.getActiveSession().onActivityResult(ResourceUtil.getActivity(), requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode => " + requestCode + " resultCode => " + resultCode + " data : " + data);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate => " + HSPInternalState.isLock());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause => " + HSPInternalState.isLock());
        // Unlocks only when locked, so a pause followed by a close does not unlock twice.
        if (HSPInternalState.isLock()) {
            HSPInternalState.unlock();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume => " + HSPInternalState.isLock());

        // When the view comes back while a login is still processing, the progress dialog is shown
        // again.
        if (LoginService.getLoginService().isLoginProcessing()) {
            DialogManager.showProgressDialog(false);
            
        }
        // Locked on each resume and released in onPause and onClose, so the lock covers the time
        // this view is in the foreground.
        if (!HSPInternalState.isLock()) {
            HSPInternalState.lock();
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        Log.d(TAG, "onClose => " + HSPInternalState.isLock());
        if (HSPInternalState.isLock()) {
            HSPInternalState.unlock();
        }
    }

}
