package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;

/**
 * The login service the game logs in through; a version registers its own with setLoginService.
 * login blocks until it has a result, so it never runs on the UI thread.
 */
public abstract class LoginService {
	private static LoginService sLoginService;

	public static void setLoginService(LoginService loginService) {
		sLoginService = loginService;
	}

	public static LoginService getLoginService() {
		return sLoginService;
	}

	public abstract HSPResult login(Activity activity, boolean manualLogin);
}
