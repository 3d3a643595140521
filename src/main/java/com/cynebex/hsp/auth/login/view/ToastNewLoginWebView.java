/*
 * Web view for a Toast ID login. On creation it sets the Toast channel id, clears cookies and
 * closes any open Facebook session. The OAuth data from the web flow then goes to the HSP login
 * service, and the result goes back to the base view's handleResult.
 */
package com.cynebex.hsp.auth.login.view;

import com.facebook.Session;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.ToastWebView;
import com.ixrorio.hsp.util.Log;

public final class ToastNewLoginWebView extends ToastWebView {

    private static final String TAG = "ToastNewLoginWebView";

    public ToastNewLoginWebView(HSPUiUri uri) {
        super(uri);

        // Channel id comes from the "toast" entry of the IdP info that LncInfoManager holds.
        this.mChannelId = LncInfoManager.getIdpInfo("toast").getId();

        removeAllCookies();
        // With no active Facebook session there is nothing to close, so the check avoids calling
        // methods on null.
        if(Session.getActiveSession() != null) {
            Log.d(TAG, "Session.getActiveSession():" + Session.getActiveSession().toString());
            // Clears the cached Facebook token, then closes the session.
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.getActiveSession().close();
        }
    }

    @Override
    protected void loginByOAuth(OAuthData auth) {
        HSPLoginService.loginByOAuth("toast", auth, new HSPResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result,
                                  byte[] recData) {
                Log.d(TAG, "loginByOAuth result : " + result);
                // The base view's handleResult receives every result, success or failure.
                handleResult(result);
            }
        });
    }

}
