/*
 * Welcome screen for new users, offering Facebook login and guest login. It has separate portrait
 * and landscape layouts that are built once and swapped on rotation. Both layouts get the same
 * listeners and themed background, so the shown layout behaves the same in either orientation.
 * Guest login first opens a terms popup. Confirming the popup runs the guest login, and on success
 * marks the login as a welcome login and closes all views. Facebook results come back through
 * onActivityResult to the active session.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PopupUtil;
import com.cynebex.hsp.auth.login.LoginUtil;

public class ToastNewUsWelcomeView extends ContentViewContainer {

    /**
     * Reads the two background image names from HSPUiTheme; applyUiTheme treats a null name as no
     * custom background.
     */
    private class ToastWelcomeViewTheme {
        private final HSPUiTheme theme = new HSPUiTheme();

        ToastWelcomeViewTheme() {
        }

        String getBackgroundImagePort() {
            return theme.getUiThemeItem("TOAST_NEW_US_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
        }

        String getBackgroundImageLand() {
            return theme.getUiThemeItem("TOAST_NEW_US_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
        }


    }

    private static final String TAG = "ToastNewUsWelcomeView";
    
    /**
     * Both layouts are loaded in the constructor and kept. onRotate only swaps which one is set,
     * so the listeners and theme applied once stay attached.
     */
    private final View mPortView;
    private final View mLandView;

    public ToastNewUsWelcomeView(HSPUiUri uri) {
        super(uri);
        Log.d(TAG, "ToastNewUsWelcomeView");
        
	    // Cleared on entry; guestLogin sets it to true only after a successful guest login.
	    HSPLoginService.setWelcomeLogin(false);
        
        mPortView = ResourceUtil.getLayout("hsp_auth_toast_new_us_welcome_port");
        mLandView = ResourceUtil.getLayout("hsp_auth_toast_new_us_welcome_land");
        
        setViewListener(mPortView);
        setViewListener(mLandView);
        
        applyUiTheme();
        // Called after the listeners and theme are applied, so the first layout shown is already
        // fully set up.
        onRotate(DeviceController.getOrientation());
    }

    private void setViewListener(View view) {
    	// Each call loads its own terms alert, so the portrait and landscape layouts each get a
    	// separate popup.
    	View termsAlertView = ResourceUtil.getLayout("hsp_auth_toast_new_terms_alert");

    	PopupUtil.registerPopupWithBtn((RelativeLayout)view.findViewWithTag("hsp.welcome.main"),
    			termsAlertView,
    			view.findViewWithTag(("hsp.auth.welcome.toast.guest.login.btn")));

    	// "terms.idlogin" only dismisses the popup and starts no login.
    	termsAlertView.findViewWithTag("terms.idlogin").setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			PopupUtil.closeCurrentView();
    		}
    	});
    	
    	termsAlertView.findViewWithTag("terms.guestlogin").setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			Log.d(TAG, "Device Login: ");
    			// Closes the popup first, then starts the guest login.
    			PopupUtil.closeCurrentView();
    			guestLogin();
    		}
    	});

    	LinearLayout facebookLogin = (LinearLayout) view.findViewWithTag("hsp.auth.welcome.facebook.login.btn");
    	facebookLogin.setOnClickListener( new View.OnClickListener() {

    		@Override
    		public void onClick(View view) {
    			// Synchronized on the shared lock field, so two Facebook login taps run one after
    			// the other and never at the same time.
    			synchronized (lock) {
    				Log.d(TAG, "Facebook Login: ");
    				LoginUtil.facebookSdkLogin(LoginUtil.LoginType.LOGIN);
    			}
    		}
    	});
    }

    @Override
    public void onRotate(int orientation) {
        // Any orientation other than ORIENTATION_PORTRAIT, including landscape and undefined, uses
        // the landscape layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setView(mPortView);
            PopupUtil.rotateEvnt(mPortView);
        } else {
            setView(mLandView);
            PopupUtil.rotateEvnt(mLandView);
        }
    }
    
    private void guestLogin() {
    	// The dialog opens before the request and is closed first in the callback, whatever the
    	// result.
    	DialogManager.showProgressDialog(false);
    	HSPLoginService.guestLogin(new HSPResHandler() {
    		@Override
    		public void onReceive(Object context, HSPResult result, byte[] recData) {
    			DialogManager.closeProgressDialog();
    			// A code of 0 means success; each nonzero code is logged before it is handled.
    			if (result.getCode() != 0) {
    				Log.e(TAG, "directLogin failed: " + result.getCode());
    				// these result codes close the view without showing an error
    				if (result.getCode() == -2130706321
    				||  result.getCode() == 1310831) {
    					closeAllView();
    				} else {
    					HSPResultUtil.showErrorAlertDialog(result);
    				}
    			} else {
					// Set before closeAllView, so the welcome-login flag is already true once the
					// views close.
					HSPLoginService.setWelcomeLogin(true);
					closeAllView();
    			}
    		}
    	});
    }

    /**
     * Empty array used only as a monitor for the Facebook button. As an instance field it is set
     * up before the constructor body runs, so it exists when the listeners are created.
     */
    private final Object[] lock = new Object[0];

    private void applyUiTheme() {
        ToastWelcomeViewTheme theme = new ToastWelcomeViewTheme();
        // The cast expects both layouts to hold an ImageView tagged "hsp.auth.welcome.bg".
        ImageView welcomeBgPort = (ImageView) mPortView.findViewWithTag("hsp.auth.welcome.bg");
        ImageView welcomeBgLand = (ImageView) mLandView.findViewWithTag("hsp.auth.welcome.bg");
        
        String bgImagePort = theme.getBackgroundImagePort();
        // If the theme has no item or the drawable cannot be loaded, the layout's own image stays.
        if (bgImagePort != null) {
            Drawable d = ResourceUtil.getDrawable(bgImagePort);
            if (d != null) {
                welcomeBgPort.setImageDrawable(d);
            }
        }
        
        String bgImageLand = theme.getBackgroundImageLand();
        if (bgImageLand != null) {
            Drawable d = ResourceUtil.getDrawable(bgImageLand);
            if (d != null) {
                welcomeBgLand.setImageDrawable(d);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlocks on every pause without checking isLock first.
        HSPInternalState.unlock();
    }

    // passes the Facebook login result to the active session
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the Facebook session receives it.
        super.onActivityResult(requestCode, resultCode, data);
        Session.getActiveSession().onActivityResult(ResourceUtil.getActivity(), requestCode, resultCode, data);
    }
}
