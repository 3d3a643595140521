package com.ixrorio.hsp;

import android.app.Activity;

import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * The HSP session of the game: its state, the game activity it runs over, the game number, the
 * logged-in member (number, id, ticket, login type, OAuth token) and the account calls. The
 * account calls block on the server or the player, so they run on HSPThreadPoolManager and call
 * back on the UI thread.
 */
public class HSPCore {
	private static HSPCore sInstance;

	private final Activity mGameActivity;
	private volatile HSPState mState = HSPState.HSP_STATE_INIT;
	private volatile long mMemberNo = 0;
	private volatile String mMemberID = "";
	private volatile String mTicket = "";
	private volatile HSPLoginType mLoginType = HSPLoginType.HSP_LOGIN_TYPE_NONE;
	private volatile String mOAuthAccessToken = "";

	public enum HSPLoginType {
		HSP_LOGIN_TYPE_NONE, HSP_LOGIN_TYPE_GUEST, HSP_LOGIN_TYPE_TOAST, HSP_LOGIN_TYPE_FACEBOOK, HSP_LOGIN_TYPE_GOOGLE, HSP_LOGIN_TYPE_BAND
	}

	public interface HSPLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPWithdrawAccountCB {
		void onAccountWithdraw(HSPResult result);
	}

	public interface HSPRequestMappingToAccountCB {
		void onIdpIDMap(HSPResult result);
	}

	private HSPCore(Activity gameActivity) {
		mGameActivity = gameActivity;
	}

	public static synchronized boolean createInstance(Activity gameActivity) {
		sInstance = new HSPCore(gameActivity);
		return true;
	}

	public static HSPCore getInstance() {
		return sInstance;
	}

	public Activity getGameActivity() {
		return mGameActivity;
	}

	public HSPState getState() {
		return mState;
	}

	public void setState(HSPState state) {
		mState = state;
	}

	/** The game's number, from the launching zone. */
	public int getGameNo() {
		return LncInfoManager.getGameNo();
	}

	/** The logged-in member's number; 0 when no member is logged in. */
	public long getMemberNo() {
		return mMemberNo;
	}

	public String getMemberID() {
		return mMemberID;
	}

	/** The ticket the server gave the login; requests carry it in their header. */
	public String getTicket() {
		return mTicket;
	}

	public HSPLoginType loginType() {
		return mLoginType;
	}

	/** The OAuth token the member logged in with; "" for a guest. */
	public String getOAuthAccessToken() {
		return mOAuthAccessToken;
	}

	public HSPConfiguration getConfiguration() {
		return HSPConfiguration.getInstance(mGameActivity);
	}

	/** Set by HSPSilosService when a member logs in, is mapped or leaves (member number 0). */
	public void setLoginData(long memberNo, String memberID, String ticket, HSPLoginType loginType, String oauthAccessToken) {
		mMemberNo = memberNo;
		mMemberID = memberID;
		mTicket = ticket;
		mLoginType = loginType;
		mOAuthAccessToken = oauthAccessToken;
	}

	/**
	 * Ends the login service's session, then the member's on the server; on success the member
	 * is forgotten (with the stored login) and the session is off-line. A login service's failure
	 * is reported as it is and nothing else is done.
	 */
	public void logout(final HSPLogoutCB callback) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				LoginService service = LoginService.getLoginService();
				HSPResult result = service == null ? HSPResult.getSuccessResult("LOGINSERVICE") : service.logout();
				if (result.isSuccess()) {
					result = HSPSilosService.logout();
				}
				final HSPResult logoutResult = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						leaveOnSuccess(logoutResult);
						callback.onLogout(logoutResult);
					}
				});
			}
		});
	}

	/**
	 * Removes the member on the server, then resets the login service's account; on success the
	 * member is forgotten (with the stored login) and the session is off-line.
	 */
	public void withdrawAccount(final HSPWithdrawAccountCB callback) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPResult result = HSPSilosService.withdrawAccount();
				LoginService service = LoginService.getLoginService();
				if (result.isSuccess() && service != null) {
					result = service.resetAccount();
				}
				final HSPResult withdrawResult = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						leaveOnSuccess(withdrawResult);
						callback.onAccountWithdraw(withdrawResult);
					}
				});
			}
		});
	}

	/**
	 * Opens the mapping screen of the account type (auth.mapping.facebook for FACEBOOK, the toast
	 * web mapping auth.mapping for EMAIL); the callback gets the mapping's result when the screens
	 * close.
	 */
	public void requestMappingToAccount(final HSPMappingType mappingType, final HSPRequestMappingToAccountCB callback) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPUiUri uri;
				if (mappingType == HSPMappingType.FACEBOOK) {
					uri = HSPUiFactory.getUiUri("auth.mapping.facebook");
				} else {
					uri = HSPUiFactory.getUiUri("auth.mapping");
					uri.setParameter("oAuthProviderName", "neid");
					uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
				}
				uri.setParameter("mappingOverwriteYN", "N");
				final HSPResult result = HSPSilosService.launchAndWait(uri);
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onIdpIDMap(result);
					}
				});
			}
		});
	}

	/** A successful logout or withdrawal leaves the session off-line. */
	private void leaveOnSuccess(HSPResult result) {
		if (result.isSuccess()) {
			mState = HSPState.HSP_STATE_OFFLINE;
		}
	}
}
