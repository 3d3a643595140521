/*
 * Base for brand login services: initializeCore registers the Facebook login and mapping views and
 * sets the contacts implementation. The two login overloads delegate to HSPSilosService, and the
 * user id comes from HSPCore. Logout tears down any active Facebook session, and app login is
 * rejected.
 */
package com.cynebex.hsp.auth.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.Session;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.cynebex.hsp.auth.login.view.FacebookLoginView;
import com.cynebex.hsp.auth.login.view.FacebookMappingView;
import com.cynebex.hsp.util.contact.impl.ContactsWrapperUpperEclair;

public abstract class ToastLoginService extends LoginService {
	private static final String TAG = "CyneBexLoginService";

	public static void initializeCore(Context context) {
		Log.d(TAG, "initialize");
		HSPUiFactory.registerUiUri("auth.login.facebook", FacebookLoginView.class.getName(), "_gnbShow=false&_history=false&_topbarShow=false");
		HSPUiFactory.registerUiUri("auth.mapping.facebook", FacebookMappingView.class.getName(), "_gnbShow=false&_history=false&_topbarShow=false");
		ContactsWrapper.setImpl(new ContactsWrapperUpperEclair());
	}

	@Override
	public void appLogin(Activity activity, HSPAuthType hspAuthType, HSPResHandler hspResHandler) {
		// This path always throws, so callers must use one of the login overloads.
		throw new RuntimeException("Not Supported Method: appLogin");
	}

	@Override
	public String getUserId() {
		return HSPCore.getInstance().getMemberID();
	}

	@Override
	public HSPResult logout() {
		Log.d(TAG, "logout");
		// Logout clears the cached Facebook token as well as closing the session. Failures here
		// are only logged, so logout still reports success.
		if(Session.getActiveSession() != null){
			Log.d(TAG, "Session.getActiveSession():"+Session.getActiveSession().toString());
			try {
				Session.getActiveSession().closeAndClearTokenInformation();
				Session.getActiveSession().close();
			} catch (Exception e) {
				Log.e(TAG, "logout error", e);
			}

		}
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	@Override
	public HSPResult login(Activity activity, boolean manualLogin) {
		// manualLogin is passed through unchanged, and the silos service decides how it is used.
		return HSPSilosService.silosLogin(activity, manualLogin);
	}


	@Override
	public HSPResult login(Activity activity, String oAuthProvider) {
		return HSPSilosService.silosToastLoginAPI(activity, oAuthProvider);
	}
}
