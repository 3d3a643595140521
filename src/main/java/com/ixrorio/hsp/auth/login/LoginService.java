package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The login service the game logs in through; a version registers its own with setLoginService.
 * login blocks until it has a result, so it never runs on the UI thread.
 */
public abstract class LoginService {
	private static LoginService sLoginService;

	/** Guards isLoginProcessing and the login state of a service; waiters are woken on it. */
	protected static final Object lock = new Object();

	/** Set while a login through the IdP's own app or page is under way. */
	protected volatile boolean isLoginProcessing = false;

	public enum HSPAuthType {
		LOGIN
	}

	/** What an IdP tells of the player: a result code and named values. */
	public static class IdpData {
		private int mResultCode = 0;
		private final Map<String, String> mIdpDataMap = new HashMap<String, String>();

		public void setResultCode(int resultCode) {
			mResultCode = resultCode;
		}

		public void putIdpDataMap(String key, String value) {
			mIdpDataMap.put(key, value);
		}
	}

	public static void setLoginService(LoginService loginService) {
		sLoginService = loginService;
	}

	public static LoginService getLoginService() {
		return sLoginService;
	}

	public boolean isLoginProcessing() {
		return isLoginProcessing;
	}

	public void setIsLoginProcessing(boolean loginProcessing) {
		isLoginProcessing = loginProcessing;
	}

	/** Logs in: a stored login, or (manualLogin) the player's choice on the welcome screen. */
	public abstract HSPResult login(Activity activity, boolean manualLogin);

	/** Logs in with the named IdP. */
	public abstract HSPResult login(Activity activity, String oAuthProvider);

	/** Logs in through the IdP's own app; the handler gets the result. */
	public abstract void appLogin(Activity activity, HSPAuthType authType, HSPResHandler handler);

	public void appLogin(Activity activity, HSPResHandler handler) {
		appLogin(activity, HSPAuthType.LOGIN, handler);
	}

	/** Ends the IdP's session; HSPCore.logout calls it before the server's logout. */
	public abstract HSPResult logout();

	/** Forgets the IdP account; HSPCore.withdrawAccount calls it after the server's withdrawal. */
	public HSPResult resetAccount() {
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	public abstract String getUserId();

	public IdpData getIdpData() {
		return new IdpData();
	}
}
