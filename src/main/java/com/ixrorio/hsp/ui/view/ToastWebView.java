package com.ixrorio.hsp.ui.view;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

/**
 * The toast login page in an HSP screen. When the page redirects to a URL whose query carries
 * "access_token" (with "access_token_secret" and "expires_in" in seconds), that redirect is not
 * opened: its OAuth data, for the channel the subclass sets, goes to loginByOAuth, whose answer
 * comes back through handleResult.
 */
public abstract class ToastWebView extends HSPWebView {
	private static final String TAG = "ToastWebView";

	protected String mChannelId;
	/** "Y" when a mapping may overwrite an account already mapped: the uri's "mappingOverwriteYN". */
	protected String mOverwriteYN;

	public ToastWebView(HSPUiUri uri) {
		super(uri);
		mOverwriteYN = uri.getParameter("mappingOverwriteYN");
	}

	protected abstract void loginByOAuth(OAuthData auth);

	protected void removeAllCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri page = Uri.parse(url);
		String token = page.isHierarchical() ? page.getQueryParameter("access_token") : null;
		if (token == null) {
			return false;
		}
		String expiresIn = page.getQueryParameter("expires_in");
		long expiresTime = !TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn) ? Long.parseLong(expiresIn) : 0;
		Log.d(TAG, "OAuth redirect, channel " + mChannelId);
		DialogManager.showProgressDialog(false);
		loginByOAuth(OAuthData.createGlobalGameGSquareOAuthData(mChannelId, null, token, page.getQueryParameter("access_token_secret"), expiresTime, null));
		return true;
	}

	/**
	 * A success closes all screens as a welcome login. The codes -2130706321 and 1310831 close them
	 * too; any other failure is shown, and the page stays for another try.
	 */
	protected void handleResult(HSPResult result) {
		DialogManager.closeAllProgressDialog();
		if (result.isSuccess()) {
			HSPLoginService.setWelcomeLogin(true);
			closeAllView();
		} else if (result.getCode() == -2130706321 || result.getCode() == 1310831) {
			closeAllView();
		} else {
			HSPResultUtil.showErrorAlertDialog(result);
		}
	}
}
