/*
 * Shows a translucent full-screen layout while a Facebook SDK login runs that maps a Facebook
 * account instead of logging in. The "mappingOverwriteYN" URI parameter chooses between overwrite
 * mapping and plain mapping. The constructor clears the welcome-login flag and goes full screen
 * before it starts the login. Activity results are forwarded to the active Facebook session.
 * HSPInternalState is locked on resume and unlocked on pause or close.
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

public class FacebookMappingView extends ContentViewContainer {

    private static final String TAG = "FacebookMappingView";

    /**
     * Raw "mappingOverwriteYN" parameter from the URI; the constructor reads it once and compares
     * it to "Y" to choose the login type.
     */
    private String mOverwriteYN;

    public FacebookMappingView(HSPUiUri uri) {
        super(uri);
        Log.d(TAG, "FacebookMappingView");
        
		HSPLoginService.setWelcomeLogin(false);

		// Facebook Full Screen
        HSPCore.getInstance().getGameActivity().getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // layout 설정
        setView(ResourceUtil.getLayout("hsp_auth_toast_facebook_mapping_translucent"));

        mOverwriteYN = uri.getParameter("mappingOverwriteYN");

        // Example: "y" or "Y" selects OVERWRITE_MAPPING; "N" or any other text selects MAPPING.
        if (mOverwriteYN.equalsIgnoreCase("Y")) {
            LoginUtil.facebookSdkLogin(LoginUtil.LoginType.OVERWRITE_MAPPING);
        } else {
            LoginUtil.facebookSdkLogin(LoginUtil.LoginType.MAPPING);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook session needs this result to finish the mapping login started in the
        // constructor.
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
        // Unlocks only when locked, so pause and close together release it once.
        if (HSPInternalState.isLock()) {
            HSPInternalState.unlock();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume => " + HSPInternalState.isLock());

        // Shows the progress dialog again if the mapping login is still processing when the view
        // returns.
        if (LoginService.getLoginService().isLoginProcessing()) {
            DialogManager.showProgressDialog(false);
        }
        // Taken on each resume, so the lock holds only while this view is in the foreground.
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
