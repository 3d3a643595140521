package com.nhncorp.skdrgshy;

import android.app.Activity;

import com.cynebex.hsp.auth.login.CyneBexLoginService;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.welnotor.engine.Log;

/**
 * The game's side of HSP: creates the session over the game activity and logs in through the
 * registered login service. The login blocks, so it runs on HSPThreadPoolManager and its result
 * comes back on the UI thread.
 */
public class AndroidHSPManager {
	private static final String TAG = "AndroidHSPManager";
	private static AndroidHSPManager mInstance = null;
	protected static Activity mActivity = null;

	protected AndroidHSPManager() {
	}

	public static AndroidHSPManager getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidHSPManager();
		}
		return mInstance;
	}

	public void registerActivity(Activity activity) {
		mActivity = activity;
		HSPCore.createInstance(activity);
		initializeLoginService(activity);
	}

	/** Registers the version's login service; the Band versions override this step. */
	protected void initializeLoginService(Activity activity) {
		CyneBexLoginService.initialize(activity);
	}

	public HSPState GetHSPState() {
		HSPCore core = HSPCore.getInstance();
		return core == null ? HSPState.HSP_STATE_UNKNOWN : core.getState();
	}

	/**
	 * Sets the session ONLINE or OFFLINE from the login's result; with no login service
	 * registered the login fails.
	 */
	public void Login(final boolean manualLogin) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				LoginService service = LoginService.getLoginService();
				final HSPResult result = service == null ? HSPResult.getResult("HSPManager", -1, "no login service")
						: service.login(mActivity, manualLogin);
				Log.d(TAG, "Login: " + result);
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HSPCore.getInstance().setState(result.isSuccess() ? HSPState.HSP_STATE_ONLINE : HSPState.HSP_STATE_OFFLINE);
					}
				});
			}
		});
	}

	/** Takes an online session off-line, so that the next resume logs in again. */
	public void onSuspend() {
		if (GetHSPState() == HSPState.HSP_STATE_ONLINE) {
			HSPCore.getInstance().setState(HSPState.HSP_STATE_OFFLINE);
		}
	}

	public void unregisterHSPEventObserver() {
		Log.d(TAG, "unregisterHSPEventObserver");
	}

	public void closePaymentService() {
		Log.d(TAG, "closePaymentService");
	}
}
