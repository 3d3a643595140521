/*
 * Builds a welcome screen that offers guest, "neid" web, Facebook and join entry points, keeping
 * one prepared layout per orientation and showing whichever matches the device. Guest login goes
 * through a popup chain: the guest button opens a terms alert, whose guest option opens a
 * terms-use popup, whose agree button finally calls guestLogin. Links in the terms-use popup hide
 * it, open a terms page, and reopen the same popup when that page closes. A guest login in
 * progress sets mIsProcessing under lock, which stops the neid and Facebook buttons from starting
 * a second login until the result callback clears it.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PopupUtil;
import com.cynebex.hsp.auth.login.LoginUtil;

import java.util.Map;

public class ToastNewWelcomeView extends ContentViewContainer {

    private static final String TAG = "WelcomeView";

    /** 동시 요청 제한 락 객체 */
    private final Object[] lock = new Object[0];

    /** 요청 처리 중 */
    private boolean mIsProcessing = false;

    /** 세로 뷰 */
    private final View mPortView;

    /** 가로 뷰 */
    private final View mLandView;

    /**
     * Reads the theme items for the welcome screen; applyUiTheme treats a null value from any
     * getter as "keep the layout's own resource".
     */
    private class ToastWelcomeViewTheme {
        /** 테마 */
        private final HSPUiTheme theme = new HSPUiTheme();

        String getBackgroundImagePort() {
            return theme.getUiThemeItem("TOAST_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
        }

        String getBackgroundImageLand() {
            return theme.getUiThemeItem("TOAST_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
        }

        String getPlayGuideTextColor(){
            return theme.getUiThemeItem("TOAST_WELCOME_VIEW_PLAYGUIDE_TEXT_COLOR");
        }

    }

    public ToastNewWelcomeView(HSPUiUri uri) {
        super(uri);
        
        Log.d(TAG,"ToastNewWelcomeView");

        // Starts false so that only a successful guest login from this screen sets the
        // welcome-login flag to true.
        HSPLoginService.setWelcomeLogin(false);
        
        mPortView = ResourceUtil.getLayout("hsp_auth_toast_new_welcome_port");
        mLandView = ResourceUtil.getLayout("hsp_auth_toast_new_welcome_land");
        // Both orientation layouts are wired up front, so a rotation only changes which prepared
        // view is shown and never needs to rebind listeners.
        setViewListener(mPortView);
        setViewListener(mLandView);
        
        applyUiTheme();
        
        // Runs last because it calls setView with one of the two views, which must already be
        // inflated, wired and themed.
        onRotate(DeviceController.getOrientation());
    }

    private void setViewListener(View view) {
        // Popups for this layout are registered and reshown over this container.
        final RelativeLayout parentView = (RelativeLayout) view.findViewWithTag("hsp.welcome.main");
       // 이용약관 후 가입 페이지 설정
       final View termsUseView = ResourceUtil.getLayout("hsp_auth_toast_new_terms_use");
       termsUseSetting(termsUseView,parentView);

       final View termsAlertView = ResourceUtil.getLayout("hsp_auth_toast_new_terms_alert");
       // The guest button does not log in directly; it opens the terms alert popup.
       PopupUtil.registerPopupWithBtn(parentView,termsAlertView,view.findViewWithTag("hsp.auth.welcome.toast.guest.login.btn"));
       
       termsAlertView.findViewWithTag("terms.idlogin").setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Closing the alert leaves the user on the welcome screen to pick another login.
               PopupUtil.closeCurrentView();
           }
       });
       // The alert's guest option opens the terms-use popup, whose agree button leads to
       // guestLogin.
       PopupUtil.registerPopupWithBtn(parentView,termsUseView,termsAlertView.findViewWithTag("terms.guestlogin"));
       
       LinearLayout toastPaycoLogin = (LinearLayout) view.findViewWithTag("hsp.auth.welcome.toast.payco.login.btn");
       toastPaycoLogin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Each login action runs only while mIsProcessing is false. The guest login sets it
               // when it starts, and its callback clears it.
               synchronized (lock) {
                   Log.d(TAG, "Payco Login: " + mIsProcessing);
                   if(mIsProcessing == false){
                       // Opens the login view with the web login page for provider "neid", and the
                       // "_closecurrentview" flag set to "true".
                       final HSPUiUri uri = HSPUiFactory.getUiUri("auth.login");
                       uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
                       uri.setParameter("oAuthProviderName", "neid");
                       uri.setParameter("_closecurrentview", "true");
                       HSPUiLauncher.getInstance().launch(uri);
                   }
               }
           }
       });
       
       LinearLayout facebookLogin = (LinearLayout) view.findViewWithTag("hsp.auth.welcome.toast.facebook.login.btn");
       facebookLogin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               synchronized (lock) {
                   Log.d(TAG, "Facebook Login: " + mIsProcessing);
                   if(mIsProcessing == false){
                       // The progress dialog is closed right after the Facebook SDK login is
                       // started; the login then completes through onActivityResult.
                       LoginUtil.facebookSdkLogin(LoginUtil.LoginType.LOGIN);
                       DialogManager.closeProgressDialog();
                   }
               }
           }
       });

       TextView paycoJoin = (TextView) view.findViewWithTag("hsp.toast.auth.welcome.playguide.description");
       paycoJoin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Unlike the two login buttons, this handler does not check mIsProcessing, so it
               // runs even while a guest login is pending.
               synchronized (lock) {
                   Map<String, Object> loginUrl = LncInfoManager.getLoginUrlMap();
                   // Appends the login path and query to the base URL stored under
                   // "toastLoginUrl": snsCd is "neid", clientId comes from LncInfoManager, svcUrl
                   // is left empty and viewType is app_join.
                   final String joinUrl = (String)loginUrl.get("toastLoginUrl") + "login.nhn?snsCd=" + "neid"
                       + "&clientId=" + LncInfoManager.getIdpClientId()
                       + "&clientType=OAUTH"
                       + "&svcUrl=&viewType=app_join";
                   
                   final HSPUiUri uri = HSPUiFactory.getUiUri("auth.login");
                   uri.setParameter("weburl", joinUrl);
                   uri.setParameter("oAuthProviderName", "neid");
                   uri.setParameter("_closecurrentview", "true");
                   HSPUiLauncher.getInstance().launch(uri);
               }
           }
       });
        
    }
    
    /**
     * Wires the terms-use popup: agree starts the guest login, and each of the two links opens a
     * terms page and brings the popup back once that page closes.
     */
    private void termsUseSetting(View termsUseView, final RelativeLayout parentView){
        final View view = termsUseView;
        
        view.findViewWithTag("toast.new.agree").setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Guest Login: " + mIsProcessing );
                // The popup is closed first, and then guestLogin shows its own progress dialog.
                PopupUtil.closeCurrentView();
                guestLogin();
            }
        });

        view.findViewWithTag("toast.new.show.tems.text").setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // The popup object is kept in cur so that the same instance can be shown again
                // after the terms page closes.
                final PopupWindow cur = PopupUtil.getCurrentView();
                cur.dismiss();
                
                final HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
                uri.setParameter("_gnbShow" , "false");
                uri.setParameter("_history", "false");
                
                // The listener is called for every closed view but acts only when the closed uri
                // is this exact object (reference equality) or null; it then removes itself, so
                // the popup is reshown once.
                ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
                    
                    @Override
                    public void onCloseView(HSPUiUri uiUri) {
                        if(uiUri == null || uiUri == uri){
                            Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
                            ViewEventManager.removeCloseViewEventListener(this);
                            PopupUtil.showPopupOnCloseEvnt(parentView, cur);
                        }
                    }
                });
                HSPUiLauncher.getInstance().launch(uri);
            }
        });

        view.findViewWithTag("toast.new.show.personalinfo.collection").setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                final PopupWindow cur = PopupUtil.getCurrentView();
                cur.dismiss();
                
                // Same hide, launch and reshow flow as the terms link, for the personal
                // information collection page.
                final HSPUiUri termsUrl = HSPUiFactory.getUiUri("supports.terms.personal.collection");
                termsUrl.setParameter("_gnbShow" , "false");
                termsUrl.setParameter("_history", "false");
        
                ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
                    
                    @Override
                    public void onCloseView(HSPUiUri uiUri) {
                        if(uiUri == null || uiUri == termsUrl){
                            Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
                            ViewEventManager.removeCloseViewEventListener(this);
                            PopupUtil.showPopupOnCloseEvnt(parentView, cur);
                        }
                    }
                });
                HSPUiLauncher.getInstance().launch(termsUrl);
            }
        });
        
    }
    

    @Override
    public void onRotate(int orientation) {
        // Any value other than portrait, including an undefined orientation, selects the landscape
        // layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setView(mPortView);
            // The current popup is moved to the newly shown view before its dismiss handling is
            // set up for that same view.
            PopupUtil.rotateEvnt(mPortView);
            setOnDismissOfPopup(mPortView);
        } else {
            setView(mLandView);
            PopupUtil.rotateEvnt(mLandView);
            setOnDismissOfPopup(mLandView);
        }
    }
    
    private void setOnDismissOfPopup(final View view){
        final PopupWindow cur = PopupUtil.getCurrentView();
        // Does nothing when no popup exists or the current one is not showing.
        if(cur != null && cur.isShowing()){
            final String returnView = getReturnViewAction();
            // Matches, ignoring case, the two terms pages that the terms-use popup links open.
            if("supports.terms.personal.collection".equalsIgnoreCase(returnView)
                || "supports.terms.ixrorio".equalsIgnoreCase(returnView)){

                PopupUtil.getCurrentView().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    
                    @Override
                    public void onDismiss() {
                        // Hides the view tagged "popup_background" in the layout for the current
                        // orientation once the popup goes away.
                        view.findViewWithTag("popup_background").setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 게스트 로그인
     */
    private void guestLogin() {
        // The dialog is shown and the flag set before the request, so neither login button can
        // start while the request is pending.
        DialogManager.showProgressDialog(false);
        synchronized (lock) {
            mIsProcessing = true;
        }

        HSPLoginService.guestLogin(new HSPResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result, byte[] reserved) {
                // On every outcome the dialog is closed and the flag cleared, before the result
                // code is checked.
                DialogManager.closeProgressDialog();
                synchronized (lock) {
                    mIsProcessing = false;
                }

                /* 
                 * HSPResult.code 처리
                 */
                if (result.getCode() != 0) {
                    Log.e(TAG, "directLogin failed: " + result.getCode());
                    // These two specific codes close all views without showing an error dialog, as
                    // success does, but the welcome-login flag stays false.
                    if(result.getCode() == -2130706321
                    		|| result.getCode() == 1310831 ){
                    		
                        closeAllView();
                    } else {
                        HSPResultUtil.showErrorAlertDialog(result);
                    }
                } else {
                    // Success is recorded with the welcome-login flag before all views are closed.
                    HSPLoginService.setWelcomeLogin(true);
                    closeAllView();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the active Facebook session so that the SDK login started by the
        // Facebook button can finish.
        Session.getActiveSession().onActivityResult(ResourceUtil.getActivity(), requestCode, resultCode, data);
    }

    /**
     * ui 테마 지정
     */
    private void applyUiTheme() {
        // Theme values are read once, at construction, and applied to both orientation layouts.
        final ToastWelcomeViewTheme theme = new ToastWelcomeViewTheme();
        final ImageView welcomeBgPort = (ImageView) mPortView.findViewWithTag("hsp.auth.welcome.bg");
        final ImageView welcomeBgLand = (ImageView) mLandView.findViewWithTag("hsp.auth.welcome.bg");
             
        String playGuideTextColor = theme.getPlayGuideTextColor();
        if(playGuideTextColor != null) {
            // Color.parseColor accepts strings such as "#336699" or "#FF336699" and throws
            // IllegalArgumentException on an unparseable value.
            int textColor = Color.parseColor(playGuideTextColor);
            
            TextView portPlayGuideText = (TextView)mPortView.findViewWithTag("hsp.toast.auth.welcome.playguide.description");
            TextView landPlayGuideText = (TextView)mLandView.findViewWithTag("hsp.toast.auth.welcome.playguide.description");
            
            portPlayGuideText.setTextColor(textColor);
            landPlayGuideText.setTextColor(textColor);
        }
        
        String bgImagePort = theme.getBackgroundImagePort();
        if(bgImagePort != null) {
            Drawable d = ResourceUtil.getDrawable(bgImagePort);
            // A null drawable also keeps the image set by the layout.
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
        // HSPInternalState is unlocked whenever this view pauses, after the superclass pause
        // handling.
        HSPInternalState.unlock();
    }
}
