/*
 * Registers the brand-specific login screens and installs this class as the active login service.
 * It first runs the shared core registration. It then binds "auth.welcome" to the US or the
 * default welcome view, and binds "auth.login" and "auth.mapping" to web views. Each URI carries
 * display flags such as hiding the top bar or navigation bar.
 */
package com.cynebex.hsp.auth.login;

import android.content.Context;
import android.util.Log;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.cynebex.hsp.auth.login.view.ToastNewLoginWebView;
import com.cynebex.hsp.auth.login.view.ToastNewMappingWebView;
import com.cynebex.hsp.auth.login.view.ToastNewUsWelcomeView;
import com.cynebex.hsp.auth.login.view.ToastNewWelcomeView;

public final class CyneBexLoginService extends ToastLoginService {
	private static final String TAG = "CyneBexLoginService";

	public static void initialize(Context context) {
		Log.d(TAG, "initialize");
		ToastLoginService.initializeCore(context);

		// Only the welcome view depends on the brand check, and both variants get the same display
		// flags.
		if (LncInfoManager.isToastUsBrand()){
			Log.d(TAG, "toast us");
			HSPUiFactory.registerUiUri("auth.welcome", ToastNewUsWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
		} else {
			Log.d(TAG, "toast kr");
			HSPUiFactory.registerUiUri("auth.welcome", ToastNewWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
		}

		HSPUiFactory.registerUiUri("auth.login", ToastNewLoginWebView.class.getName(), "_gnbShow=false&_history=false");
		HSPUiFactory.registerUiUri("auth.mapping", ToastNewMappingWebView.class.getName(), "_gnbShow=false&_history=false");
		setLoginService(new CyneBexLoginService());
	}
}
