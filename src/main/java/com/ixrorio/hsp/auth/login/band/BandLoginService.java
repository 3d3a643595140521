/*
 * Connects Band SDK login to the HSP login flow through static state that every path shares.
 * initialize must run first: it reads the channel id and secret, posts SDK init to the main
 * thread, checks that BandLoginActivity is declared, registers the views and installs this class
 * as the login service. appLogin builds a listener, then either opens BandLoginActivity or replays
 * a stored activity result. On success it saves the token, keeps OAuth data in sOAuthData, starts
 * profile polling and signs in to HSP on a pool thread. login consumes that OAuth data, falls back
 * to silos login, or runs appLogin and blocks until its handler answers.
 */
package com.ixrorio.hsp.auth.login.band;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.campmobile.android.bandsdk.BandAuthScope;
import com.campmobile.android.bandsdk.BandManager;
import com.campmobile.android.bandsdk.listener.BandJsonListener;
import com.campmobile.android.bandsdk.listener.BandLoginListener;
import com.campmobile.android.bandsdk.util.BandPackageUtils;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.band.view.BandWelcomeView;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Band 사용자 인증 클래스<br>
 * Extends {@link LoginService} 
 */
public final class BandLoginService extends LoginService {
	
	private static final String TAG = "BandLoginService";
	private static String clientSecret = null;
	private static final String PREF_KEY = "hsp.band.auth.pref.key";
	private static final String PREF_ACCESS_TOKEN = "access_token";
	
	/**
	 * 1000 * 3600 ms is one hour between profile requests.
	 */
	private static final long PERIOD_GETPROFILE_BAND = 1000 * 3600;		// 60 min.

	// Band SDK Manager
	private static BandManager bandManager;
	
	/**
	 * Rebuilt on each appLogin and null until the first one; BandLoginActivity and
	 * onActivityResult read it to deliver SDK results.
	 */
	private static BandLoginListener bandLoginListener = null;
	private static String channelId;
	/**
	 * Handler from the latest appLogin; the static onActivityResult answers it when the login ends
	 * without result code 1000.
	 */
	private static HSPResHandler mHSPResHandler = null;
	/**
	 * Set in initialize; onSuccess and logout write the token here, and getAccessToken reads the
	 * same preference file through ResourceUtil's context.
	 */
	private static SharedPreferences pref;
	
	// Band 앱 설치 여부 확인에 사용할 액티비티
	private static Activity mActivity;
	// 로그인 후 서버의 로그인 결과 전달용 임시 데이터 보관
	private static OAuthData sOAuthData = null;
	
	// 보류된 OnActivityResult 결과
	private static ActivityResult activityResult = null;
	// 프로필 주기 조회 타이머
	private static Timer mTimer = null;

	/**
	 * Holds a result that arrived while no login was processing, so the next appLogin can pass it
	 * to the SDK instead of opening the login screen again.
	 */
	private static class ActivityResult {
		int requestCode;
		int resultCode;
		Intent data;
	}
	
	/**
	 * Only initialize creates an instance, which it installs as the login service.
	 */
	private BandLoginService() {
	}

	/**
	 * 밴드 인증 SDK 인스턴스
	 * @return BandManager
	 */
	public static BandManager getBandInstance() {
		// Null until initialize runs.
		return bandManager;
	}
	
	/**
	 * BandLoginService 초기화<br>
	 * Band SDK를 초기화하고, Android manifest 설정 파일에 로그인 액티비티가 추가되어 있는지 검증하고, 쉐어드 프리퍼런스를 읽어 온다.
	 * @param context android.content.Context
	 * @throws RuntimeException 초기화 중 실패한 경우
	 */
	public static void initialize(final Context context) {

		mTimer = null;

		LncIdpInfo bandLncInfo = LncInfoManager.getIdpInfo("band");
		channelId = bandLncInfo.getId();
		clientSecret = bandLncInfo.getSecret();

		Log.d(TAG, "channelId: " + channelId);
		
		String bandActivity = BandLoginActivity.class.getName();

		try { 
			bandManager = BandManager.getInstance();

			/* 메인 쓰레드에서 실행하기 위함 */
			Handler handler = new Handler(Looper.getMainLooper());
			// Init is posted to the main looper with zero delay, so it runs later, and the catch
			// below covers only getInstance and the posting, not failures inside init.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// band sdk init
					Log.d(TAG, "bandManager.init");
					List<BandAuthScope> scopes = getBandScopeList();
					if (scopes != null) {
						bandManager.init(context, channelId, clientSecret, scopes);
					} else {
						bandManager.init(context, channelId, clientSecret);
					}
				}
			}, 0);
			
		} catch (Exception e) {
			Log.e(TAG, "band Instance initialization failed", e);
			throw new RuntimeException(e);
		}
		
		Log.d(TAG, "Check activity : " + bandActivity);
		try {
			// An undeclared activity makes this throw NameNotFoundException, which becomes a
			// RuntimeException so misconfiguration fails at startup rather than at first login.
			context.getPackageManager().getActivityInfo(new ComponentName(context, bandActivity), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Not found Activity : " + bandActivity);
		}
		
		pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
		viewInitialize();
		// Installed last, only after every check above has passed.
		LoginService.setLoginService(new BandLoginService());
	}

	private static void viewInitialize() {
		// Both the welcome and login URIs open BandWelcomeView with the top bar and navigation bar
		// hidden.
		HSPUiFactory.registerUiUri("auth.welcome", BandWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.login", BandWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
	}
	
	@Override
	public void appLogin(final Activity activity, final LoginService.HSPAuthType authType, final HSPResHandler handler) {
		Log.d(TAG, "@@@ BAND appLogin start");

		if ( activity == null )
			throw new IllegalArgumentException("Activity is null");

		// Kept so the static onActivityResult can answer this caller.
		mHSPResHandler = handler;

		// appLogin returns at once; the listener and activity start run on the UI thread, and
		// results reach the caller only through the handler.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				// 로그인에 시작에 AppLogin 사용 중임을 나타내는 플래그를 설정
				isLoginProcessing = true;

				bandLoginListener = new BandLoginListener() {
					
					@Override
					public void onSuccess() {
						Log.d(TAG, "@@@ appLogin onSuccess");

						// commit writes synchronously, so getAccessToken on the next line reads
						// back the token just saved.
						pref.edit().putString(PREF_ACCESS_TOKEN, bandManager.getAccessToken()).commit();
						String accessToken = getAccessToken();

						sOAuthData = OAuthData.createOAuth2Data(accessToken);
						// A replayed result is used up, so the next appLogin opens the login screen.
						activityResult = null;

						// Band의 유저정보를 가져오는 API 호출
						doTaskBandGetProfile();

						// login activity 종료
						BandLoginActivity.requestDestroy();
						
						// login activity를 종료한 이후에 HSP 로그인을 호출
						handleSuccess(handler);
					}
					
					@Override
					public void onFail(final JSONObject result) {
						Log.d(TAG, "appLogin onFail." + result.toString());
	
						// login activity 종료
						BandLoginActivity.requestDestroy();
						
						// login activity를 종료한 이후에 HSP 콜백을 호출
						handleError(handler, 61699);
					}

					@Override
					public void onCancel() {
						Log.d(TAG, "appLogin onCancel");
						
						// login activity 종료
						BandLoginActivity.requestDestroy();
						
						// login activity를 종료한 이후에 HSP 콜백을 호출
						handleError(handler, 16389);
					}
				};
				
				// A stored result is replayed through the new listener; only a fresh launch marks
				// the login as a welcome login and opens BandLoginActivity.
				if ( activityResult == null ) {
					Log.d(TAG, "called bandManager.login!!");
					HSPLoginService.setWelcomeLogin(true);
					
					Intent intent = new Intent(activity, BandLoginActivity.class);
					activity.startActivity(intent);
				} else {
					Log.d(TAG, "bandManager.onActivityResult");
					bandManager.onActivityResult(activityResult.requestCode, activityResult.resultCode, activityResult.data, bandLoginListener);
				}
			}
		});
	}

	@Override
	public HSPResult login( final Activity activity, boolean doSilosLogin ) {
		Log.i(TAG, "@@@ login: "+doSilosLogin);
		// Band 앱 설치 여부 확인에 사용할 액티비티 보관
		mActivity = activity;
		isLoginProcessing = false;

		final HSPResult hspResult;

		// OAuth data left by a successful appLogin is used once and then cleared; a failed sign-in
		// falls back to silos login only when doSilosLogin is true, otherwise the failure is
		// returned.
		if(sOAuthData != null) {
			// appLogin 성공으로 받은 OAuth 데이터로 로그인
			Log.d(TAG, "@@@- loginByOAuth(OAuthProvider.BAND," +sOAuthData+") 1 ");

			hspResult = HSPSilosService.loginByOAuth("band", sOAuthData);
			sOAuthData = null;
			if(!hspResult.isSuccess() && doSilosLogin) {
				Log.d(TAG, "@@@ silosLogin(activity,"+doSilosLogin+") 2");
				return HSPSilosService.silosLogin(activity, doSilosLogin);
			}
			
			return hspResult;
		}


		// Example: Band installed but no saved token, so getAccessToken gives "" and silos login
		// is used.
		if (!isBandInstalled(activity) || (TextUtils.isEmpty(getAccessToken()))) {
			Log.d(TAG, "@@@ silosLogin(activity,"+doSilosLogin+") 2");

			return HSPSilosService.silosLogin( activity, doSilosLogin );
			
		} else {
			
			// The calling thread waits on this lock until the handler below stores a result, while
			// the login itself runs on the UI thread.
			final MutexLock resultLoginLock = MutexLock.createLock();

			Log.d(TAG, "@@@ appLogin(activity,HSPAuthType.LOGIN, HSPResHandler) 3");
			appLogin(activity, LoginService.HSPAuthType.LOGIN, new HSPResHandler() {
				public void onReceive(Object source, HSPResult result, byte[] byteBuffer) {
					resultLoginLock.setData("HSPResult", result);
					resultLoginLock.unlock();
				}
			} );
						
			resultLoginLock.lock();

			return (HSPResult) resultLoginLock.getData("HSPResult");
		}
	}

	@Override
	public HSPResult login( final Activity activity, String platform ) {
		mActivity = activity;
		// Platform login goes straight to the silos API without the Band SDK.
		return HSPSilosService.silosLoginAPI( activity, platform );
	}

	@Override
	public HSPResult logout() {
		Log.d(TAG, "logout()");
		
		// The SDK logout is started on the UI thread, and the caller waits at most 5000 ms for its
		// callback.
		final MutexLock waitLock = MutexLock.createLock();

		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bandManager.logout(new BandJsonListener() {
					@Override
					public void onSuccess( JSONObject result ) {
						pref.edit().remove(PREF_ACCESS_TOKEN).commit();
						sOAuthData = null;
						// Profile polling ends with the session; the next login starts it again.
						stopProfilePolling();
						Log.d(TAG, "logout onComplete: result=" + result.toString());
						waitLock.setData("status", 1);
						waitLock.unlock();
					}

					@Override
					public void onError(JSONObject result) {
						Log.d(TAG, "logout onError: result=" + result.toString());
						waitLock.setData("status", -1);
						waitLock.unlock();
					}
				});
			}
		});
		waitLock.lock(5000l);
		
		HSPResult hspResult = null;
		Object statusData = waitLock.getData("status");
		// SDK success stores 1 and gives a success result; SDK error stores -1 and gives result
		// -1; a timeout leaves no status and gives 4098.
		if(statusData instanceof Integer) {
			int status = (Integer) statusData;
			if(status >= 0) {
				hspResult = HSPResult.getSuccessResult("LOGINSERVICE"); 
			} else {
				hspResult = HSPResult.getResult("LOGINSERVICE", status);
			}
		} else {
			hspResult = HSPResult.getResult("LOGINSERVICE", 4098);
		}
		return hspResult;
	}

	@Override
	public HSPResult resetAccount() {
		Log.d(TAG, "resetAccount()");

		// No Band state is touched; the result is always success.
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + requestCode + ":" + resultCode);
		LoginService loginService = getLoginService();
		Log.d(TAG, "loginService: " + loginService + ", isLoginProcessing:" + loginService.isLoginProcessing());

		// With code 1000, a running login gets the result at once; otherwise the result is stored
		// for the next appLogin and the activity is closed. Any other code ends the login with
		// 16389, the same code onCancel reports.
		if( resultCode == 1000 ) {
			if(loginService != null && loginService.isLoginProcessing()) {
				bandManager.onActivityResult(requestCode, resultCode, data, bandLoginListener);
			} else {
				activityResult = new ActivityResult();
				activityResult.requestCode = requestCode;
				activityResult.resultCode = resultCode;
				activityResult.data = data;

				Log.d(TAG, "set onActivityResult: " + requestCode + ":" + resultCode);

				BandLoginActivity.requestDestroy();
			}
		}
		else {
			Log.d(TAG, "appLogin onCancel");

			// Clears login state under the shared lock and wakes any thread waiting on it.
			synchronized (lock) {
				loginService.setIsLoginProcessing(false);
				sOAuthData = null;
				activityResult = null;
				lock.notifyAll();
			}

			BandLoginActivity.requestDestroy();

			HandlerDelegator.delegateEventHolder(mHSPResHandler, null, HSPResult.getResult("LOGINSERVICE", 16389));
		}
	}

	@Override
	public IdpData getIdpData() {
		Log.d(TAG, "@@@ getIdpData");
		IdpData idpData = new IdpData();

		// Result codes: -1 when Band is not installed, 1 with user_key when the SDK has a key,
		// otherwise the IdpData default. A key also restarts profile polling.
		if( !isBandInstalled( mActivity ) ) {
			Log.d(TAG, "Band app is not installed.");
			idpData.setResultCode(-1);
		} else if( !TextUtils.isEmpty( getBandUserKey() ) ) {
			Log.d(TAG, "set idpData. user_key:" + getBandUserKey() );

			// Band의 유저정보를 가져오는 API 호출
			doTaskBandGetProfile();

			idpData.setResultCode( 1 );
			idpData.putIdpDataMap( "user_key", getBandUserKey() );
		}

		return idpData;
	}

	public static boolean isBandInstalled(Activity activity) {
		return BandPackageUtils.isBandInstalled(activity.getApplicationContext());
	}

	public static void launchStore(Activity activity) {
		BandPackageUtils.installBand(activity);
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so the reference is cleared and the next
	 * poll gets a new Timer.
	 */
	private static void stopProfilePolling() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	private void doTaskBandGetProfile(){
		Log.i(TAG, "@@@ doTaskBandGetProfile()" );

		// Stopping first keeps a single polling timer when both appLogin and getIdpData start
		// polling.
		stopProfilePolling();

		TimerTask taskGetProfile = new TimerTask() {
			public void run() {
				Log.i(TAG, "@@@ taskGetProfile" );

				BandJsonListener listener = new BandJsonListener() {
					@Override
					public void onSuccess( JSONObject result ) {
						Log.d(TAG, "getProfile onSuccess:" + result );
					}
					@Override
					public void onError( JSONObject result ) {
						Log.w(TAG, "getProfile onError:" + result.toString());
					}
				};

				// An exception thrown from a TimerTask would end the Timer's thread, so it is
				// caught here; profile results are only logged.
				try {
					bandManager.getProfile(listener);
				} catch (Exception e) {
					Log.w(TAG, "getProfile exception:" + e);
				}
			}
		};

		mTimer = new Timer();
		// The first request runs at once, then once every hour.
		mTimer.schedule(taskGetProfile, 0, PERIOD_GETPROFILE_BAND);
	}

	@Override
	public String getUserId() {
		return getBandUserKey();
	}

	static BandLoginListener getBandLoginListener() {
		return bandLoginListener;
	}
	
	private void handleSuccess(final HSPResHandler handler) {
		Log.i(TAG, "handleSuccess() , isLoginProcessing("+isLoginProcessing+")");
		// Runs on a pool thread so loginByOAuth does not block the UI thread the SDK listener
		// fires on.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPResult hspResult = HSPResult.getSuccessResult("LOGINSERVICE");

				synchronized (lock) {
					// The HSP sign-in happens only while appLogin's flag is still set; otherwise
					// the handler gets a plain success with sOAuthData, which login() consumes
					// later.
					if(isLoginProcessing) {
						if(sOAuthData != null) {
							Log.d(TAG, "@@@ loginByOAuth(OAuthProvider.BAND," + String.valueOf(sOAuthData) + ") - by applogin ");
							hspResult = HSPSilosService.loginByOAuth("band", sOAuthData);
						} else {
							Log.i(TAG, "sOAuthData is null!! ");
							// 로그인 실패 결과 설정
							hspResult = HSPResult.getResult("LOGINSERVICE", 61699);
						}

						if(!hspResult.isSuccess()) {
							// handleError answers the handler; it is not answered again below.
							handleError(handler, hspResult.getCode());
							return;
						} else {
							isLoginProcessing = false;
							lock.notifyAll();
						}
					}
				}

				// sOAuthData is passed as the event source and is read after the lock is released.
				HandlerDelegator.delegateEventHolder(handler, sOAuthData, hspResult);
			}
		});
	}

	private void handleError(final HSPResHandler handler, final int result) {
		Log.i(TAG, "handleError() : "+ result);
		
		// Resets the whole login state before the handler runs, so a stored result or stale OAuth
		// data cannot leak into the next attempt.
		synchronized (lock) {
			isLoginProcessing = false;
			sOAuthData = null;
			activityResult = null;
			lock.notifyAll();
		}
		
		// Only cancel code 16389 passes through unchanged; any other code, such as 61699 or a
		// failed HSP sign-in, is reported as 16385.
		if (result == 16389) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("LOGINSERVICE", 16389));
		} else {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("LOGINSERVICE", 16385));
		}
	}

	private static String getAccessToken() {
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
		// Returns "" when no token is saved, which login treats as having no token.
		String accessToken = pref.getString(PREF_ACCESS_TOKEN, "");
		Log.i(TAG, "getAccessToken()");
		return accessToken;
	}

	private static String getBandUserKey() {
		return bandManager.getUserKey();
	}

	private static List<BandAuthScope> getBandScopeList() {
		List<BandAuthScope> bandScopes = new ArrayList<BandAuthScope>();
 		// Reads the scopes from manifest meta-data "BandAuthScope"; a read failure leaves "", the
 		// same as no entry.
 		String manifestBandAuthScope = "";
		try {
			manifestBandAuthScope = AndroidManifestUtil.getMetaData("BandAuthScope");
			Log.d(TAG, "manifest BandAuthScope Info : " + manifestBandAuthScope);
		} catch (Exception e) {
			Log.d(TAG, "exception to read manifest BandAuthScope : " + e.toString());
		}
		// not defined in Manifest.xml
		if (manifestBandAuthScope.equals("")) {
			bandScopes.add(BandAuthScope.READ_MY_PROFILE);
			bandScopes.add(BandAuthScope.READ_BAND_AND_USERS_LIST);
			bandScopes.add(BandAuthScope.WRITE_POST);
			bandScopes.add(BandAuthScope.SEND_CHAT);
			bandScopes.add(BandAuthScope.GUILD_BAND);
		} else {
			// Names are matched as substrings, so "READ_MY_PROFILE,SEND_CHAT" gives those two
			// scopes, and unknown names are ignored.
			if (manifestBandAuthScope.contains("READ_MY_PROFILE")) {
				bandScopes.add(BandAuthScope.READ_MY_PROFILE);
			}
			if (manifestBandAuthScope.contains("READ_BAND_AND_USERS_LIST")) {
				bandScopes.add(BandAuthScope.READ_BAND_AND_USERS_LIST);
			}
			if (manifestBandAuthScope.contains("WRITE_POST")) {
				bandScopes.add(BandAuthScope.WRITE_POST);
			}
			if (manifestBandAuthScope.contains("SEND_CHAT")) {
				bandScopes.add(BandAuthScope.SEND_CHAT);
			}
			if (manifestBandAuthScope.contains("GUILD_BAND")) {
				bandScopes.add(BandAuthScope.GUILD_BAND);
			}
		}
		Log.d(TAG, "BandAuthScope : " + bandScopes.toString());
		return bandScopes;
	}

}
