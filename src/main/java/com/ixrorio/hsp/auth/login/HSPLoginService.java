package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;

/**
 * The logins the login screens start: each runs HSPSilosService's on the thread pool and hands
 * the result to the handler on the UI thread; a success also ends the wait of the login that
 * opened the screen.
 */
public class HSPLoginService {
	private static volatile boolean sWelcomeLogin = false;

	public static void guestLogin(final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HandlerDelegator.delegateEventHolder(handler, null, HSPSilosService.guestLogin());
			}
		});
	}

	public static void loginByOAuth(final String oAuthProvider, final OAuthData oauth, final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HandlerDelegator.delegateEventHolder(handler, null, HSPSilosService.loginByOAuth(oAuthProvider, oauth));
			}
		});
	}

	/** overwriteYN "Y" (any case) takes the IdP account from a member it is mapped to. */
	public static void mapByOAuth(final String oAuthProvider, final OAuthData oauth, final String overwriteYN, final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HandlerDelegator.delegateEventHolder(handler, null, HSPSilosService.mapByOAuth(oAuthProvider, oauth, "Y".equalsIgnoreCase(overwriteYN)));
			}
		});
	}

	/** Whether the current login was made on a welcome or login screen (the screens set it). */
	public static void setWelcomeLogin(boolean welcomeLogin) {
		sWelcomeLogin = welcomeLogin;
	}
}
