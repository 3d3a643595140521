package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMapByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsMapByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsWithdrawAccount;

/**
 * The HSP server's own login ("silos"): logs the member in as a guest of the device or with an
 * IdP's OAuth token, keeps the session (HSPCore's member, and the member's id type, display name
 * and extra data) and the login to replay, and waits for the result of the login screens. Every
 * call here blocks on the server or the player, so none runs on the UI thread.
 */
public class HSPSilosService {
	private static final String TAG = "HSPSilosService";
	private static final String DOMAIN = "LOGINSERVICE";
	private static final String GUEST = "guest";
	private static final String PREF_PROVIDER = "silos.login.provider";
	private static final String PREF_ACCESS_TOKEN = "silos.login.accesstoken";
	private static final String PREF_ACCESS_TOKEN_SECRET = "silos.login.accesstokensecret";

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private static volatile String sMemberIDType = "";
	private static volatile String sMemberDisplayName = "";
	private static volatile String sExtraData = "";

	/** The wait on a login screen, and the last result of a login or mapping made during it. */
	private static MutexLock sScreenLock;
	private static HSPResult sLastResult;

	/**
	 * Replays the stored login. When there is none or it fails, and manualLogin is set, the
	 * auth.welcome screen is shown and its result returned; without manualLogin nothing is shown
	 * and a missing login is LOGINSERVICE 16386.
	 */
	public static HSPResult silosLogin(Activity activity, boolean manualLogin) {
		SharedPreferences preferences = PreferenceUtil.getPreferencesWithGameNo();
		String provider = preferences.getString(PREF_PROVIDER, null);
		if (provider != null) {
			OAuthData oauth = GUEST.equals(provider) ? null
					: OAuthData.createGlobalGameGSquareOAuthData(null, null, preferences.getString(PREF_ACCESS_TOKEN, ""), preferences.getString(PREF_ACCESS_TOKEN_SECRET, ""), 0, null);
			HSPResult result = login(provider, oauth);
			if (result.isSuccess() || !manualLogin) {
				return result;
			}
		} else if (!manualLogin) {
			return HSPResult.getResult(DOMAIN, 16386, "no stored login");
		}
		return launchAndWait(HSPUiFactory.getUiUri("auth.welcome"));
	}

	/** Logs in with the OAuth token of the IdP named by oAuthProvider ("toast", "band"). */
	public static HSPResult loginByOAuth(String oAuthProvider, OAuthData oauth) {
		return login(oAuthProvider, oauth);
	}

	/** Logs in as the device's guest member. */
	public static HSPResult guestLogin() {
		return login(GUEST, null);
	}

	/** Shows the auth.login screen for the IdP (the toast login page of the IdP, for a web login screen) and returns its result. */
	public static HSPResult silosLoginAPI(Activity activity, String oAuthProvider) {
		HSPUiUri uri = HSPUiFactory.getUiUri("auth.login");
		uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl(oAuthProvider));
		uri.setParameter("oAuthProviderName", oAuthProvider);
		return launchAndWait(uri);
	}

	/** As silosLoginAPI, with the Facebook login screen for "facebook". */
	public static HSPResult silosToastLoginAPI(Activity activity, String oAuthProvider) {
		if ("facebook".equalsIgnoreCase(oAuthProvider)) {
			return launchAndWait(HSPUiFactory.getUiUri("auth.login.facebook"));
		}
		return silosLoginAPI(activity, oAuthProvider);
	}

	/**
	 * Maps the logged-in member to the IdP account of the OAuth token; with overwrite the account
	 * is taken from a member it is mapped to. The member then logs in with that account.
	 */
	public static HSPResult mapByOAuth(String oAuthProvider, OAuthData oauth, boolean overwrite) {
		HSPCore core = HSPCore.getInstance();
		ReqMapByOAuth request = new ReqMapByOAuth();
		MashupMessageUtil.makeHeader(request.header);
		request.oauthProvider = oAuthProvider;
		request.accessToken = oauth.getAccessToken();
		request.accessTokenSecret = oauth.getAccessTokenSecret();
		request.overwrite = overwrite;
		AnsMapByOAuth answer = new AnsMapByOAuth();
		HSPResult result = MashupMessageUtil.request(request, answer);
		Log.d(TAG, "mapByOAuth " + oAuthProvider + ": " + result);
		if (result.isSuccess()) {
			core.setLoginData(core.getMemberNo(), core.getMemberID(), core.getTicket(), getLoginType(answer.memberIdType), request.accessToken);
			keepSession(answer.memberIdType, answer.memberDisplayName, answer.extraData, oAuthProvider, request.accessToken, request.accessTokenSecret);
		}
		recordResult(result);
		return result;
	}

	/** Ends the member's session on the server and forgets it here. */
	public static HSPResult logout() {
		ReqLogout request = new ReqLogout();
		MashupMessageUtil.makeHeader(request.header);
		HSPResult result = MashupMessageUtil.request(request, new AnsLogout());
		Log.d(TAG, "logout: " + result);
		if (result.isSuccess()) {
			forgetSession();
		}
		return result;
	}

	/** Removes the member on the server and forgets it here. */
	public static HSPResult withdrawAccount() {
		ReqWithdrawAccount request = new ReqWithdrawAccount();
		MashupMessageUtil.makeHeader(request.header);
		HSPResult result = MashupMessageUtil.request(request, new AnsWithdrawAccount());
		Log.d(TAG, "withdrawAccount: " + result);
		if (result.isSuccess()) {
			forgetSession();
		}
		return result;
	}

	/** Hands the result of the login screens to the login waiting on them. */
	public static synchronized void setLoginResult(HSPResult result) {
		Log.d(TAG, "setLoginResult " + result + (sScreenLock == null ? ", no login waits" : ""));
		if (sScreenLock != null) {
			release(sScreenLock, result);
		}
	}

	/**
	 * Opens the screen and waits for its result: a successful login or mapping made meanwhile, or
	 * setLoginResult. When every screen closes (or this one has no view and never opens) without
	 * one, the last failed login's result is returned, or LOGINSERVICE 16389 (cancelled) when
	 * none was tried. A call while another waits (a resume logging in again) opens nothing and
	 * waits for the same result.
	 */
	public static HSPResult launchAndWait(final HSPUiUri uri) {
		final MutexLock screenLock;
		MutexLock waiting;
		synchronized (HSPSilosService.class) {
			waiting = sScreenLock;
			if (waiting == null) {
				sScreenLock = MutexLock.createLock();
				sLastResult = null;
			}
			screenLock = sScreenLock;
		}
		if (waiting != null) {
			waiting.lock();
			return (HSPResult) waiting.getData("result");
		}
		ViewEventManager.CloseViewEventListener listener = new ViewEventManager.CloseViewEventListener() {
			@Override
			public void onCloseView(HSPUiUri closed) {
				if (closed == null || (closed == uri && !hasView(uri))) {
					// Posted, so that a result the closing caller sets right after closing wins.
					sMainHandler.post(new Runnable() {
						@Override
						public void run() {
							releaseOnClose(screenLock);
						}
					});
				}
			}
		};
		ViewEventManager.addCloseViewEventListener(listener);
		HSPUiLauncher.getInstance().launch(uri);
		screenLock.lock();
		ViewEventManager.removeCloseViewEventListener(listener);
		HSPResult result = (HSPResult) screenLock.getData("result");
		Log.d(TAG, uri.getAction() + " gave " + result);
		return result;
	}

	/** Whether the screen has a view class in the build; HSPUiLauncher opens none without. */
	private static boolean hasView(HSPUiUri uri) {
		try {
			return uri.getClassName() != null && Class.forName(uri.getClassName()) != null;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static String getMemberIDType() {
		return sMemberIDType;
	}

	public static String getMemberDisplayName() {
		return sMemberDisplayName;
	}

	/** The IdP's extra data of the login (the toast token for a toast login). */
	public static String getExtraData() {
		return sExtraData;
	}

	private static HSPResult login(String provider, OAuthData oauth) {
		HSPCore core = HSPCore.getInstance();
		ReqLogin request = new ReqLogin();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = core.getGameNo();
		request.deviceId = DeviceInfoUtil.getEncryptMacAddress(core.getGameActivity(), true);
		request.oauthProvider = provider;
		if (oauth != null) {
			request.accessToken = oauth.getAccessToken();
			request.accessTokenSecret = oauth.getAccessTokenSecret();
		}
		AnsLogin answer = new AnsLogin();
		HSPResult result = MashupMessageUtil.request(request, answer);
		Log.d(TAG, "login " + provider + ": " + result);
		if (result.isSuccess()) {
			core.setLoginData(answer.memberNo, answer.memberId, answer.header.ticket, getLoginType(answer.memberIdType), request.accessToken);
			keepSession(answer.memberIdType, answer.memberDisplayName, answer.extraData, provider, request.accessToken, request.accessTokenSecret);
		}
		recordResult(result);
		return result;
	}

	private static HSPCore.HSPLoginType getLoginType(String memberIdType) {
		if (GUEST.equals(memberIdType)) {
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST;
		} else if ("facebook".equals(memberIdType)) {
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK;
		} else if ("google".equals(memberIdType)) {
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GOOGLE;
		} else if ("band".equals(memberIdType)) {
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_BAND;
		}
		return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_TOAST;
	}

	/** Keeps the member's IdP values, and the login that a later silosLogin replays (none when provider is null). */
	private static void keepSession(String memberIdType, String memberDisplayName, String extraData, String provider, String accessToken, String accessTokenSecret) {
		sMemberIDType = memberIdType;
		sMemberDisplayName = memberDisplayName;
		sExtraData = extraData;
		PreferenceUtil.savePreference(PREF_PROVIDER, provider);
		PreferenceUtil.savePreference(PREF_ACCESS_TOKEN, accessToken);
		PreferenceUtil.savePreference(PREF_ACCESS_TOKEN_SECRET, accessTokenSecret);
	}

	private static void forgetSession() {
		HSPCore.getInstance().setLoginData(0, "", "", HSPCore.HSPLoginType.HSP_LOGIN_TYPE_NONE, "");
		keepSession("", "", "", null, null, null);
	}

	/** A successful result ends the screen's wait at once; a failed one is kept for when it closes. */
	private static synchronized void recordResult(HSPResult result) {
		if (result.isSuccess()) {
			if (sScreenLock != null) {
				release(sScreenLock, result);
			}
		} else {
			sLastResult = result;
		}
	}

	private static synchronized void releaseOnClose(MutexLock screenLock) {
		if (screenLock == sScreenLock) {
			release(screenLock, sLastResult != null ? sLastResult : HSPResult.getResult(DOMAIN, 16389, "cancelled"));
		}
	}

	private static void release(MutexLock screenLock, HSPResult result) {
		sScreenLock = null;
		screenLock.setData("result", result);
		screenLock.unlock();
	}
}
