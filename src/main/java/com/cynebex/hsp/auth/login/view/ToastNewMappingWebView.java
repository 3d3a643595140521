/*
 * Web view for mapping a Toast ID to the current account. It sets the Toast channel id, clears
 * cookies and closes any open Facebook session when created. The OAuth data from the web flow goes
 * to mapByOAuth together with the inherited overwrite flag, and the result goes to handleResult.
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

public final class ToastNewMappingWebView extends ToastWebView {

    private static final String TAG = "ToastNewMappingWebView";

    public ToastNewMappingWebView(HSPUiUri uri) {
        super(uri);

        // Channel id comes from the "toast" entry of LncInfoManager's IdP info.
        this.mChannelId = LncInfoManager.getIdpInfo("toast").getId();

        removeAllCookies();
        // Skipped when no Facebook session is active, so nothing is called on null.
        if(Session.getActiveSession() != null) {
            Log.d(TAG, "Session.getActiveSession():" + Session.getActiveSession().toString());
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.getActiveSession().close();
        }
    }

    @Override
    protected void loginByOAuth(OAuthData auth) {
        Log.d(TAG, "mOverwriteYN : " + mOverwriteYN);
        // The inherited mOverwriteYN value decides whether the mapping overwrites; it is passed
        // through unchanged.
        HSPLoginService.mapByOAuth("toast", auth, mOverwriteYN, new HSPResHandler() {

            @Override
            public void onReceive(Object context, HSPResult result,
                                  byte[] recData) {
                Log.d(TAG, "mapByOAuth result : " + result);
                // handleResult receives every mapping result, success or failure.
                handleResult(result);
            }
        });
    }

}
