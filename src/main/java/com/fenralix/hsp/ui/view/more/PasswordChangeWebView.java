/*
 * Shows the password change page in a web view and closes itself once the page reports a result.
 * getWebUrl builds the start address from the login URL map plus client id, token and service URL
 * parameters. When a page titled "Password Change Result" finishes loading, a script passes the
 * text of its result element to the JavaScript interface registered in the constructor. That
 * interface parses the text as JSON and either closes the view or shows the message in an alert
 * that closes it on OK.
 */
package com.fenralix.hsp.ui.view.more;

import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeWebView extends HSPWebView{
    private static final String TAG = "ToastLoginWebView";

    public PasswordChangeWebView(HSPUiUri uri) {
        super(uri);
        // Exposes the interface to page scripts as window.passwordChange, the name the script
        // injected in onPageFinished calls.
        mWebView.addJavascriptInterface(new GetJsonJavaScriptInterface() , mPasswordChange);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Log.d(TAG, "@@@@ view.getTitle() : " + view.getTitle() + " || url = " + url);
        // Only a page with this exact title triggers the script; other pages load without it.
        if("Password Change Result".equals(view.getTitle())) {
            Log.d(TAG, "onPageFinished : " + url);
            view.loadUrl("javascript:window." + mPasswordChange + ".getResultStatus(document.getElementById('result').innerHTML);");
        }
    }

    @Override
    protected String getWebUrl() {

        final Map<String, Object> urlMap = LncInfoManager.getLoginUrlMap();
        // The start address is the map's toastLoginUrl value with "neidLogin.nhn" appended, plus
        // the parameters from getPasswordParam.
        return StringUtil.makeRequestURLString((String) urlMap.get("toastLoginUrl") + "neidLogin.nhn", getPasswordParam(urlMap));
    }

    private static Map<String, String> getPasswordParam(final Map<String, Object> urlMap) {
        final Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("clientId", LncInfoManager.getIdpClientId());
        paramMap.put("token", HSPSilosService.getExtraData());
        // String.valueOf turns a missing map entry into the text "null" instead of failing.
        paramMap.put("svcUrl", String.valueOf(urlMap.get("paycoPwdChangeUrl")));
        return paramMap;
    }

    @Override
    protected void onBackButtonPressed() {
        closeView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private final String mPasswordChange = "passwordChange";
    public class GetJsonJavaScriptInterface{

        @JavascriptInterface
        public void getResultStatus(String bodyInfo){

            Log.d(TAG,"getResultStatus : " + bodyInfo );

            try {
                JSONObject json = new JSONObject(bodyInfo);
                String result = json.getString("errorType");

                // An errorType of "success" in any letter case closes the view; any other value
                // first shows the msg text.
                if(result!= null && result.toLowerCase().equalsIgnoreCase("success"))
                {
                    closeView();
                }else {
                    DialogManager.showAlertDialogWithOkButton(json.getString("msg"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            closeView();
                        }
                    });
                }

            } catch (JSONException e) {
                // If the body is not JSON, or lacks errorType or msg, only the stack trace is
                // printed and the view stays open.
                e.printStackTrace();
            }
        }
    }
}
