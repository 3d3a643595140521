/*
 * Runs Facebook-backed login and account mapping through the "toast" identity provider.
 * facebookSdkLogin opens a Facebook session and builds a tokenLogin URL from its token and the IdP
 * credentials. loginByOAuthWithTokenUrl fetches that URL on a pool thread, cuts a JSON object out
 * of the reply and builds OAuth data from it. loginByOAuth then logs in or maps according to the
 * LoginType, and every service reply ends in handleResult. handleResult closes dialogs and views
 * or shows an error, and resets a static GG result type that callers share.
 */
package com.cynebex.hsp.auth.login;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginUtil {
    private static final String TAG = "LoginUtil";
    /**
     * Shown when the token reply has no JSON object, a non-success errorType or unparsable JSON.
     * The Facebook flow also records it as the login result when that error is dismissed.
     */
    public static final HSPResult WRONG_TOKEN_RESULT = HSPResult.getResult("LOGINSERVICE", 16385, "wrong OAuthToken");

    /**
     * Chooses what loginByOAuth does with the token: LOGIN logs in, MAPPING maps with "N", and
     * OVERWRITE_MAPPING maps with "Y".
     */
    public enum LoginType {
        LOGIN(1), MAPPING(2), OVERWRITE_MAPPING(3);

        private final int mValue;

        LoginType(int i) {
            this.mValue = i;
        }

        public final int getValue() {
            return this.mValue;
        }
    }

    /**
     * The facebook IdP id serves as the Facebook application key and as snsClientId, and its
     * client id is sent as clientId.
     */
    public static void facebookSdkLogin(LoginType loginType) {
        LncIdpInfo idpInfo = LncInfoManager.getIdpInfo("facebook");
        final String fbConsumerKey = idpInfo.getId();
        final String fbConsumerSecret = idpInfo.getSecret();
        final String fbChannelId = idpInfo.getClientId();
        try {
            // Logs the app signature key hashes (as registered with Facebook)
            for (Signature signature : ResourceUtil.getContext().getPackageManager().getPackageInfo(ResourceUtil.getActivity().getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d(TAG, "KeyHash:" + Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
        }
        // The callback can run on every state change. Only an opened session continues to token
        // login, while an error on a session that is not open may show an alert.
        Session.openActiveSession(ResourceUtil.getActivity(), true, fbConsumerKey, new Session.StatusCallback() {
            public void call(Session session, SessionState state, Exception exception) {
                Log.d(LoginUtil.TAG, "SessionState::" + state.toString());
                if (session.isOpened()) {
                    String accessToken = session.getAccessToken();
                    DialogManager.showProgressDialog(false);
                    Log.d(LoginUtil.TAG, "@@@@ facebook consumerkey:" + fbConsumerKey + " channelId:" + fbChannelId);
                    PreferenceUtil.savePreference("silos.login.facebook.accesstoken", accessToken);
                    Map<String, Object> loginUrlMap = LncInfoManager.getLoginUrlMap();
                    String loginUrl;
                    // The US brand uses its own base URL entry, and tokenLogin.nhn is appended to
                    // the base directly.
                    if (LncInfoManager.isToastUsBrand()){
                        loginUrl = (String) loginUrlMap.get("toastLoginUrl_US");
                    } else {
                        loginUrl = (String) loginUrlMap.get("toastLoginUrl");
                    }
                    loginUrl = loginUrl + "tokenLogin.nhn?agreeYn=N&snsCd=facebook&clientId=" + fbChannelId + "&snsClientId=" + fbConsumerKey + "&snsClientSecret=" + fbConsumerSecret + "&snsToken=" + StringUtil.getUrlEncodedString(accessToken);
                    // Passed down as the error-dialog callback: dismissing a token error closes
                    // every view and records WRONG_TOKEN_RESULT as the login result.
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(LoginUtil.TAG, "there is error in getOAuthToken");
                            HSPUiLauncher.getInstance().closeAllView();
                            HSPSilosService.setLoginResult(LoginUtil.WRONG_TOKEN_RESULT);
                        }
                    };

                    DialogManager.closeAllProgressDialog();
                    LoginUtil.loginByOAuthWithTokenUrl(loginUrl, loginType, clickListener);
                } else if (exception != null) {
                    Log.e(LoginUtil.TAG, exception.toString());
                    // Errors whose message starts with "Log in attempt" get no alert, so nothing
                    // closes the current view.
                    if (!exception.getMessage().startsWith("Log in attempt")) {
                        DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.auth.facebook.login.fail.alert.title"), ResourceUtil.getString("hsp.auth.facebook.login.fail.alert"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HSPUiLauncher.getInstance().closeCurrentView();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog on the calling thread, then does the GET and the parsing on a pool
     * thread. Each handled exit either closes the progress dialogs itself or reaches handleResult,
     * which closes them.
     */
    public static void loginByOAuthWithTokenUrl(final String tokenUrl, final LoginType loginType, final DialogInterface.OnClickListener fbClickCallback) {
        Log.d(TAG, "loginByOAuthWithTokenUrl");
        DialogManager.showProgressDialog(false);
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                List<NameValuePair> headers = new ArrayList<NameValuePair>();
                headers.add(new BasicNameValuePair("Accept-Encoding", "gzip, compress"));
                HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(tokenUrl, headers, HttpUtil.ResponseType.STRING);
                // A null result or any status other than 200 goes to handleResult as a failure, so
                // it is shown in an alert unless one of the close-only conditions applies.
                if (result == null || result.getStatusCode() != 200) {
                    LoginUtil.handleResult(HSPResult.getResult("LOGINSERVICE", 4098, "cannot access tokenLogin"));
                    return;
                }
                String response = (String) result.getContent();
                // The reply may wrap the JSON in other text. The object is cut from the first "{"
                // to the first "}", so it must be flat; for example, "x({"errorType":"success"})"
                // yields {"errorType":"success"}.
                int offset = response.indexOf("{");
                if (offset < 0) {
                    Log.d(LoginUtil.TAG, "there is no OAuth Token");
                    DialogManager.closeAllProgressDialog();
                    HSPResultUtil.showErrorAlertDialog(LoginUtil.WRONG_TOKEN_RESULT, fbClickCallback);
                    return;
                }
                String jsonString = (String) response.subSequence(response.indexOf("{"), response.indexOf("}") + 1);
                Log.d(LoginUtil.TAG, "getOAuthToken");

                try {
                    JSONObject oAuthObj = new JSONObject(jsonString);
                    // errorType must equal "success", ignoring case. Any other value shows the
                    // wrong-token alert, and so does a missing key, because getString then throws
                    // JSONException.
                    if (oAuthObj.getString("errorType").equalsIgnoreCase("success")) {
                        String oAuthToken = oAuthObj.getString("access_token");
                        String oAuthTokenSecret = oAuthObj.getString("access_token_secret");
                        String strExpiresTime = oAuthObj.getString("expires_in");

                        // expires_in falls back to 0 when it is empty or not a number: "3600"
                        // gives 3600, while "abc" gives 0 and is only logged.
                        long expiresTime = 0;
                        try {
                            if (!TextUtils.isEmpty(strExpiresTime)) {
                                expiresTime = Long.parseLong(strExpiresTime);
                            }
                        } catch (Exception e) {
                            Log.d(LoginUtil.TAG, "expiresIn : " + strExpiresTime + "::" + e.toString());
                        }

                        String channelId = LncInfoManager.getIdpInfo("toast").getId();

                        // With the server token in hand, any active Facebook session is cleared of
                        // its cached token and closed.
                        if(Session.getActiveSession() != null){
                            Log.d(LoginUtil.TAG,"Session.getActiveSession():"+Session.getActiveSession().toString());
                            Session.getActiveSession().closeAndClearTokenInformation();
                            Session.getActiveSession().close();
                        }

                        Log.d(LoginUtil.TAG, "LoginResult expiresIn : " + strExpiresTime);
                        OAuthData oauth = OAuthData.createGlobalGameGSquareOAuthData(channelId, null, oAuthToken, oAuthTokenSecret, expiresTime, null);
                        LoginUtil.loginByOAuth(oauth, loginType);
                        return;
                    }
                    DialogManager.closeAllProgressDialog();
                    HSPResultUtil.showErrorAlertDialog(LoginUtil.WRONG_TOKEN_RESULT, fbClickCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogManager.closeAllProgressDialog();
                    HSPResultUtil.showErrorAlertDialog(LoginUtil.WRONG_TOKEN_RESULT, fbClickCallback);
                }
            }
        });
    }

    /**
     * All three branches send the service reply to handleResult, and any type other than LOGIN or
     * MAPPING takes the "Y" branch.
     */
    private static void loginByOAuth(OAuthData oauth, LoginType loginType) {
        if (loginType.getValue() == LoginType.LOGIN.getValue()) {
            HSPLoginService.loginByOAuth("toast", oauth, new HSPResHandler() {
                public void onReceive(Object obj, HSPResult result, byte[] bytes) {
                    Log.d(LoginUtil.TAG, "loginByOAuth result : " + result);
                    LoginUtil.handleResult(result);
                }
            });
        } else if (loginType.getValue() == LoginType.MAPPING.getValue()) {
            HSPLoginService.mapByOAuth("toast", oauth, "N", new HSPResHandler() {
                public void onReceive(Object ctx, HSPResult result, byte[] data) {
                    Log.d(LoginUtil.TAG, "mapByOAuth result : " + result);
                    LoginUtil.handleResult(result);
                }
            });
        } else {
            HSPLoginService.mapByOAuth("toast", oauth, "Y", new HSPResHandler() {
                public void onReceive(Object ctx, HSPResult result, byte[] data) {
                    Log.d(LoginUtil.TAG, "mapByOAuth result : " + result);
                    LoginUtil.handleResult(result);
                }
            });
        }
    }

    /**
     * Every call first resets the GG result type to INIT and closes the progress dialogs. Success
     * marks a welcome login and closes all views. A one-build configuration or either of the two
     * listed codes closes all views without an alert. Any other failure shows an error alert whose
     * button closes all views.
     */
    public static void handleResult(HSPResult result) {
        Log.d(TAG, "handleResult : ");
        LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
        DialogManager.closeAllProgressDialog();
        if (result.isSuccess()) {
            HSPLoginService.setWelcomeLogin(true);
            HSPUiLauncher.getInstance().closeAllView();
        } else if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()||
                result.getCode()==-2130706321||
                result.getCode()==1310831){
            HSPUiLauncher.getInstance().closeAllView();
        } else {
            HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    HSPUiLauncher.getInstance().closeAllView();
                }
            });
        }
    }

    /**
     * Starts at INIT, and every handleResult call resets it to INIT.
     */
    private static GGLoginResultType ggloginResultType = GGLoginResultType.INIT;

    public static GGLoginResultType getLoginResultType() {
        return ggloginResultType;
    }

    public static void setGGLoginResultType(GGLoginResultType result) {
        Log.d(TAG, "setLoginResultType : " + result);
        ggloginResultType = result;
    }

    public enum GGLoginResultType {
        INIT(1), NOT_GOOGLE_SIGN(2), NOT_HSP_LOGIN(3);

        private final int mValue;

        GGLoginResultType(int i) {
            this.mValue = i;
        }

        public final int getValue() {
            return this.mValue;
        }
    }
}
