/*
 * Shows a welcome screen for logging in with the BAND app. Portrait and landscape layouts are both
 * built and wired in the constructor, and onRotate swaps between them while a shared field carries
 * the terms-checkbox state across. A tap on the login button, under a shared lock, goes ahead only
 * when no login is in flight, the terms are agreed and the BAND app is installed. It then starts
 * an app login whose callback clears the in-flight flag and either closes the screen, closes the
 * progress dialog or shows an error. Theme items optionally override backgrounds and text colours,
 * and internal state is locked while the screen is resumed.
 */
package com.ixrorio.hsp.auth.login.band.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.band.BandLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

public class BandWelcomeView extends ContentViewContainer {

    private static final String TAG = "BandWelcomeView";

    /**
     * Both layouts are inflated once and kept for the view's lifetime, so every listener and span
     * is attached to each of them, and rotation only changes which one is shown.
     */
    private final View mPortView;
    private final View mLandView;

    /**
     * Used only as a monitor, guarding mIsTermsChecked and mIsProcessing, which the button, the
     * checkbox and the login callback all touch.
     */
    private final Object[] lock = new Object[0];
    /**
     * The single agreement state for both layouts; onRotate copies it into whichever layout's
     * checkbox is about to be shown.
     */
    private boolean mIsTermsChecked = false;
    /**
     * True from the start of BandLogin until the login callback runs; while true, login taps are
     * ignored without feedback.
     */
    private boolean mIsProcessing = false;
    public BandWelcomeView(HSPUiUri uiUri){
        super(uiUri);

        Log.d(TAG, "BandWelcomeView");

        // Reset here and set to true only by a successful login callback.
        HSPLoginService.setWelcomeLogin(false);
        mPortView = ResourceUtil.getLayout("hsp_auth_band_welcome_port");
        mLandView = ResourceUtil.getLayout("hsp_auth_band_welcome_land");

        // Both layouts need their listeners now, because either may be shown later by onRotate.
        initView(mPortView);
        initView(mLandView);

        ResourceUtil.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        applyUiTheme();

        // Needs both layouts to be initialized first, since it reads the checkbox from the chosen
        // one.
        onRotate(DeviceController.getOrientation());
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume =>  isLoginProcessing(" + LoginService.getLoginService().isLoginProcessing() + "),isLock(" + HSPInternalState.isLock() + ")");

        // When the screen resumes while a login is still running, the progress dialog is shown
        // again.
        if (LoginService.getLoginService().isLoginProcessing()) {
            DialogManager.showProgressDialog(false);
        }
        // Locks only when not already locked, while onPause unlocks without any check, so state
        // stays locked exactly while the screen is resumed.
        if (!HSPInternalState.isLock()) HSPInternalState.lock();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause => " + HSPInternalState.isLock());
        super.onPause();
        HSPInternalState.unlock();
    }

    @Override
    protected void onRotate(int orientation) {
        // Any value other than portrait, including undefined, falls through to the landscape
        // layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // port
            final CheckBox termsCheckBox = (CheckBox)mPortView.findViewWithTag("hsp.auth.band.welcome.terms.checkbox");

            // Each layout has its own checkbox, and the hidden one may be stale, so the shared
            // flag is copied in before the switch.
            termsCheckBox.setChecked(mIsTermsChecked);
            setView(mPortView);
        } else { // land
            final CheckBox termsCheckBox = (CheckBox)mLandView.findViewWithTag("hsp.auth.band.welcome.terms.checkbox");

            termsCheckBox.setChecked(mIsTermsChecked);
            setView(mLandView);
        }
    }

    private void initView(View mainView) {
        // Views are looked up by tag, so each layout must carry these tags; a missing tag gives
        // null and a NullPointerException when the listener is set.
        final View loginButtonView = mainView.findViewWithTag("hsp.auth.band.welcome.login.button");
        loginButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "BAND Connect");

                synchronized (lock) {
                    // Order of checks: a login in flight ignores the tap, unagreed terms show an
                    // alert, and a missing BAND app offers the store. Only when all pass does
                    // BandLogin run, still inside the lock, so mIsProcessing is set before another
                    // tap can read it.
                    if (mIsProcessing == false) {
                        if (mIsTermsChecked == true) {
                            if (BandLoginService.isBandInstalled(ResourceUtil.getActivity()))  {
                                BandLogin();
                            } else {
                                Log.d(TAG, "@@@ BAND App is not installed. go to launch store .");
                                DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.auth.band.message.install.bandapp"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.d(TAG, "@@@ BAND app is not installed. Launch store !!");
                                                // Only the OK button launches the store; no login is
                                                // started afterwards from this dialog.
                                                BandLoginService.launchStore(ResourceUtil.getActivity());
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Log.d(TAG, "@@@ BAND app is not installed. install canceled !!");
                                            }
                                        });
                            }
                        } else {
                            // An OK-only alert with a null listener, so the dialog just closes and
                            // nothing else happens.
                            DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.auth.band.welcome.agreement.personal.alert"), null);

                        }
                    }
                }
            }
        });

        final CheckBox termsCheckBox = (CheckBox)mainView.findViewWithTag("hsp.auth.band.welcome.terms.checkbox");
        termsCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                synchronized (lock) {
                    // Runs after the click has toggled the box, so isChecked gives the new state.
                    mIsTermsChecked = termsCheckBox.isChecked();
                    Log.d(TAG, "onCheck: " + mIsTermsChecked);
                }
            }
        });



        // Both links open a terms screen with the "_gnbShow" and "_history" parameters set to
        // "false" before launching.
        ClickableSpan toastTermsLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HSPUiUri uiUri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
                uiUri.setParameter("_gnbShow", "false");
                uiUri.setParameter("_history", "false");
                HSPUiLauncher.getInstance().launch(uiUri);
            }
        };

        // Both calls add spans to the same agreement TextView, so its text must contain both link
        // strings.
        addLinkOnText(mainView, toastTermsLink, "hsp.auth.band.welcome.agreement.term");

        ClickableSpan privacyTermsLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HSPUiUri termsUiUri = HSPUiFactory.getUiUri("supports.terms.personal.collection");
                termsUiUri.setParameter("_gnbShow", "false");
                termsUiUri.setParameter("_history", "false");
                HSPUiLauncher.getInstance().launch(termsUiUri);
            }
        };

        addLinkOnText(mainView, privacyTermsLink, "hsp.auth.band.welcome.agreement.privacy");
    }

    /*
    Common
     */
    private void addLinkOnText(View view, ClickableSpan onClick, String linkTextTag) {
        BandWelcomeViewTheme theme = new BandWelcomeViewTheme();
        String colorTerms = theme.getTermsTextColor();
        final TextView goCommonTermsTextView = (TextView)view.findViewWithTag("hsp.auth.band.welcome.agreement.textview");
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        goCommonTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String agreementText = goCommonTermsTextView.getText().toString();
        String linkText = ResourceUtil.getString(linkTextTag);

        SpannableString spannedText = (SpannableString) goCommonTermsTextView.getText();
        spannedText.setSpan(
                onClick,
                agreementText.indexOf(linkText),
                agreementText.indexOf(linkText) + linkText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour span covers the whole text, not just the link, and falls back to #333333 when
        // the theme gives no colour; since this runs once per link, each TextView ends up with two
        // such spans.
        if (colorTerms != null) {
            spannedText
                    .setSpan(new ForegroundColorSpan(Color.parseColor(colorTerms)), 0,
                            agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannedText
                    .setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                            agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /*
    Login
     */

    private void BandLogin() {
        Log.d(TAG, "BandLogin");
        // Set while the caller holds the lock; it is cleared only by the callback, so a callback
        // that never arrives leaves login taps ignored.
        mIsProcessing = true;

        DialogManager.showProgressDialog(false);

        LoginService.getLoginService().appLogin(ResourceUtil.getActivity(), new HSPResHandler() {
            @Override
            public void onReceive(Object id, HSPResult result, byte[] recData) {
                    Log.d(TAG, "onReceive. HSPResult:"+result.toString());
                    synchronized (lock) {
                        // Cleared first, so every outcome below allows another login attempt.
                        mIsProcessing = false;

                        if (!result.isSuccess()) {
                            // Failures with a non-null id fall through with no dialog change and
                            // no alert.
                            if (id == null) {
                                // Failure codes are handled as given: 16389 only closes the
                                // progress dialog, -2130706321 or 1310831 close all views, and any
                                // other code shows an error alert.
                                if (result.getCode() == 16389) {
                                    DialogManager.closeProgressDialog();
                                }
                                else if (result.getCode() == -2130706321
                                        || result.getCode() == 1310831) {
                                    BandWelcomeView.this.closeAllView();
                                }else {
                                    HSPResultUtil.showErrorAlertDialog(result);
                                }
                            }
                        } else {
                            // The welcome-login flag is set before closing, the counterpart of the
                            // reset in the constructor.
                            HSPLoginService.setWelcomeLogin(true);
                            BandWelcomeView.this.closeAllView();
                        }
                    }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        // Every activity result is forwarded, whatever its request code.
        BandLoginService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each theme item is optional: a null item, a drawable that cannot be found or an unknown
     * scale type leaves the layout's default in place. A colour string that Color.parseColor
     * cannot read throws IllegalArgumentException.
     */
    private void applyUiTheme() {
        ImageView welcomeBgPort = (ImageView)mPortView.findViewWithTag("hsp.auth.band.welcome.background");
        ImageView welcomeBgLand = (ImageView)mLandView.findViewWithTag("hsp.auth.band.welcome.background");

        TextView termsTextPort = (TextView)mPortView.findViewWithTag("hsp.auth.band.welcome.agreement.textview");
        TextView termsTextLand = (TextView)mLandView.findViewWithTag("hsp.auth.band.welcome.agreement.textview");

        BandWelcomeViewTheme theme = new BandWelcomeViewTheme();
        String uiPortImage= theme.getBackgroundImagePort();
        if (uiPortImage != null) {
            Drawable drawable = ResourceUtil.getDrawable(uiPortImage);
            if (drawable != null) {
                welcomeBgPort.setImageDrawable(drawable);
            }
        }
        
        String uiPortImageScaletype = theme.getBackgroundImageScaleTypePort();
        if (uiPortImageScaletype != null) {
        	ScaleType scaletype = HSPUiTheme.getScaleType(uiPortImageScaletype);
        	if (scaletype != null) {
        		welcomeBgPort.setScaleType(scaletype);
        	}
        }

        String uiPortColor =  theme.getBackgroundColorPort();
        if (uiPortColor != null) {
            welcomeBgPort.setBackgroundColor(Color.parseColor(uiPortColor));
        }

        String uiLandImage = theme.getBackgroundImageLand();
        if (uiLandImage != null) {
            Drawable drawable = ResourceUtil.getDrawable(uiLandImage);
            if (drawable != null) {
                welcomeBgLand.setImageDrawable(drawable);
            }
        }
        
        String uiLandImageScaletype = theme.getBackgroundImageScaleTypeLand();
        if (uiLandImageScaletype != null) {
        	ScaleType scaletype = HSPUiTheme.getScaleType(uiLandImageScaletype);
        	if (scaletype != null) {
        		welcomeBgLand.setScaleType(scaletype);
        	}
        }

        String uiLandColor =  theme.getBackgroundColorLand();
        if (uiLandColor != null) {
            welcomeBgLand.setBackgroundColor(Color.parseColor(uiLandColor));
        }

        // One parsed colour is applied to both layouts' agreement text; addLinkOnText also covers
        // that same text with its own colour span.
        String bandTermsColor =  theme.getTermsTextColor();
        if (bandTermsColor != null) {
            int color = Color.parseColor(bandTermsColor);
            termsTextPort.setTextColor(color);
            termsTextLand.setTextColor(color);
        }
    }

    /**
     * Maps each themed property to a fixed theme key and returns the raw string, or null when the
     * theme has no value. A new HSPUiTheme is created for each instance, and applyUiTheme and each
     * addLinkOnText call create their own.
     */
    private class BandWelcomeViewTheme {
        private final HSPUiTheme theme;

        BandWelcomeViewTheme() {
            theme = new HSPUiTheme();
        }

        String getBackgroundImagePort() {
            return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
        }

        String getBackgroundImageLand() {
            return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
        }
        
        String getBackgroundImageScaleTypePort() {
        	return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_PORT");
        }

        String getBackgroundImageScaleTypeLand() {
        	return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_LAND");
        }

        String getBackgroundColorPort() {
            return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_COLOR_PORT");
        }

        String getBackgroundColorLand() {
            return theme.getUiThemeItem("BAND_WELCOME_VIEW_BACKGROUND_COLOR_LAND");
        }

        String getTermsTextColor() {
            return theme.getUiThemeItem("BAND_WELCOME_VIEW_TERMS_TEXT_COLOR");
        }
    }
}
