/*
 * Connects a native game engine to the Band SDK and to HSP services. Native code calls the static
 * entry points, and each one starts an asynchronous SDK request. The listener callbacks report
 * back through the pushResultBlock natives, keyed by a BAND_* block id, with 1 for success and 0
 * for failure. register must run first with the hosting Activity: it stores the static mActivity,
 * initialises the shared BandManager, and builds the member listener and paging option used by
 * GetHSPIDsFromBand. Paged list calls keep their ListOption in static fields, so a later call with
 * isMore true continues from the last page. JSON results sent to native code are cut into chunks
 * of at most 1024 characters.
 */
package com.nhncorp.skdrgshy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;

import com.campmobile.android.bandsdk.BandManager;
import com.campmobile.android.bandsdk.listener.BandJsonListener;
import com.campmobile.android.bandsdk.listener.BandLoginListener;
import com.campmobile.android.bandsdk.option.Domain;
import com.campmobile.android.bandsdk.option.ListOption;
import com.campmobile.android.bandsdk.option.SortingOrder;
import com.campmobile.android.bandsdk.util.BandPackageUtils;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.band.HSPBand;
import com.welnotor.engine.EngineActivity;
import com.welnotor.engine.EngineRenderer;
import com.welnotor.engine.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBandManager {
	
	/**
	 * Shared SDK singleton. Most entry points re-fetch it with BandManager.getInstance() first,
	 * but GetBandUserKey and CacheProgressTask use whatever value was last stored here.
	 */
	private static BandManager bandManager;
	private static String TAG = "AndroidBandManager";

	protected static AndroidBandManager mInstance = null;
	/**
	 * Stored by register. Login dereferences it for the install check and for login, so register
	 * must have run before any login.
	 */
	private static Activity mActivity = null;
	/**
	 * Algorithm name shared by generateKey, encrypt and decrypt, so the key type and the cipher
	 * always agree.
	 */
	private String CIPHER_ALGORITHM = "AES";
	private String RANDOM_GENERATOR_ALGORITHM = "SHA1PRNG";

	/**
	 * Created anew by each Login call and forwarded by onActivityResult. While it is still null,
	 * activity results are not handed to the SDK.
	 */
	private static BandLoginListener bandLoginListener = null;
	private static BandJsonListener bandMemberListener = null;

	/**
	 * Block ids sent as the first argument of every native push, so native code can match a result
	 * to its request. Each id is one more than the previous one: BAND_LOGIN is 0,
	 * BAND_GET_CACHE_PROGRESS is 12 and BAND_MAX is 13.
	 */
	private static final int BAND_LOGIN = 0;
	private static final int BAND_LOGOUT = BAND_LOGIN + 1;
	private static final int BAND_GET_LIST = BAND_LOGOUT + 1;
	private static final int BAND_GET_MEMBER_LIST = BAND_GET_LIST + 1;
	private static final int BAND_POST = BAND_GET_MEMBER_LIST + 1;
	private static final int BAND_INVITE = BAND_POST + 1;
	private static final int BAND_SEND_MESSAGE = BAND_INVITE + 1;
	private static final int BAND_GET_SCREENSHOT = BAND_SEND_MESSAGE + 1;
	private static final int BAND_GET_HSP_MEMBERS = BAND_GET_SCREENSHOT + 1;
	private static final int BAND_WITHDRAW_ACCOUNT = BAND_GET_HSP_MEMBERS + 1;
	private static final int BAND_GET_DF_PLAYER_LIST = BAND_WITHDRAW_ACCOUNT + 1;
	private static final int BAND_GET_THUMB_MAP = BAND_GET_DF_PLAYER_LIST + 1;
	private static final int BAND_GET_CACHE_PROGRESS = BAND_GET_THUMB_MAP + 1;
	private static final int BAND_MAX = BAND_GET_CACHE_PROGRESS + 1;

//	 native methods
	private static native void pushResultBlock(int block, int block_result);
	
	/**
	 * Reports a failure with a code. Callers pass the Band result_code, an HSP result code, or a
	 * fixed code such as 90002, 90003, 90008 or 90010.
	 */
	private static native void pushResultBlockForError(int block, int block_result, int errorCode);
	
	private static native void pushResultBlockForList(int block, int block_result, Object[] parameters);
	
	private static native void pushResultBlockForDoubleList(int block, int block_result, Object[] parameters, Object[] parameters2);
	
	private static native void pushResultBlockForTripleList(int block, int block_result, Object[] parameters, Object[] parameters2, Object[] parameters3);

	private static native void pushResultBlockForCache(int block, int block_result, int cacherate);
	
	/**
	 * Receives the string chunks made by GetJsonStringArray, or null when a list request fails.
	 */
	private static native void pushResultBlockForMessages(int block, int block_result, Object[] parameters);
	
	private static native void pushResultBlockForMessage(int block, int block_result, String message);
	
	private static native void pushResultBlockForObjectList(int block, int block_result, Object[] parameters, int indexcount);
	
	private static native void SetIntentValues(String requserid, String inviteid);
	
	private static native void ProcessIntentValues();

	/**
	 * Filled page by page by bandMemberListener. memberlist gets every user_key, while memberkeys
	 * and memberurls get only members with a non-empty profile_image_url, so those two stay
	 * index-aligned but can be shorter than memberlist.
	 */
	private static List<String> memberkeys;
	private static List<String> memberlist;
	private static List<String> memberurls;
	/**
	 * Paging state for GetBandListFromNative. A call with isMore false must come first, because
	 * isMore true only advances the option already stored here.
	 */
	private static ListOption bandlistOption;
	private static ListOption bandkeyMemberlistOption;
	private static ListOption bandMemberlistOption;

	/**
	 * Set to true by a successful login. Nothing in this class resets it.
	 */
	public static boolean mLoginSuccess = false;
	
	public static AndroidBandManager getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidBandManager();
		}
		return mInstance;
	}
	
	/**
	 * The client id and secret are decrypted with generateKey's seed-derived AES key. If
	 * decryption throws, the trace is printed and init receives null for both values.
	 */
	public void register(Activity activity) {
		mActivity = activity;
		Resources res = mActivity.getResources();
		// getIdentifier returns 0 when no market_code string exists, and getString(0) then throws
		// Resources.NotFoundException before the SDK is initialised.
		int resourceid = mActivity.getResources().getIdentifier("market_code", "string", mActivity.getPackageName());
		String codename = res.getString(resourceid);
		String clientId = null;
		String clientSecret = null;
		try {
			clientId = decrypt("YOUR_DECRYPTION_PASSWORD", "G9jqwRyHR76fWVPNNQt9IJ==");
			clientSecret = decrypt("YOUR_DECRYPTION_PASSWORD", "kANXiz48FDKZJnd54aMKLLr4APLu67xgGH9rSsvvbB21D5BFkRBA4p5+9rMszgUp");
		} catch (Exception e) {
			e.printStackTrace();
		}

		bandManager = BandManager.getInstance();
		bandManager.init(mActivity, clientId, clientSecret);

		RegisterWholeAppMemberListner();
	}
	
	/**
	 * With a stored token, the token is checked by fetching the profile. Success only logs after
	 * one second. A failed check, or no token at all, starts Login after one second.
	 */
	protected void InitProcess() {
		if (bandManager.hasAccessToken()) {
			bandManager.getProfile(new BandJsonListener() {
				
				@Override
				public void onSuccess(JSONObject jsonObj) {
					startMainActivityWithDelay();
					
				}
				
				@Override
				public void onError(JSONObject jsonObj) {
					startLoginActivityWithDelay();
					
				}
				
			});
		} else {
			startLoginActivityWithDelay();
		}
	}
	
	/**
	 * Passes the login screen's result to the SDK, which then calls bandLoginListener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		bandManager = BandManager.getInstance();

		if (bandLoginListener != null) {
			bandManager.onActivityResult(requestCode, resultCode, data,
					bandLoginListener);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one.
	 */
	private void startLoginActivityWithDelay() {
		new Handler().postDelayed(new Runnable() {
			public void run() {

				Login();
			}
		}, 1000);
	}

	private void startMainActivityWithDelay() {
		new Handler().postDelayed(new Runnable() {

			public void run() {
				Log.d(TAG, "startMainActivityWithDelay - run()");
			}
		}, 1000);
	}
	
	public static void LoginFromNative() {
		Login();
	}

	/**
	 * Serialises the array and cuts the text into pieces of at most 1024 characters. For example,
	 * 2500 characters give numSplits = ceil(2.44) = 3, with pieces [0,1024), [1024,2048) and
	 * [2048,2500). toString yields at least "[]", so there is always at least one piece.
	 */
	public static Object[] GetJsonStringArray(JSONArray JsonArr) {
		
		int size = 0;
		String input = JsonArr.toString();
		int MAX_JNI_STRING_LENGTH = 1024;
		
		int numSplits = (int) Math.ceil((double) input.length()/MAX_JNI_STRING_LENGTH);
		
		Log.d(TAG, "Number of splits= " + numSplits);
		
		String[] inputArray = new String[numSplits];
		for (int i=0; i< (numSplits-1) ; i++)
		{
			inputArray[i] = input.substring(size, size + MAX_JNI_STRING_LENGTH );
			size += MAX_JNI_STRING_LENGTH;
		}
		inputArray[numSplits-1] = input.substring(size);
		
		return inputArray;
	}

	/**
	 * isMore false builds a new option with numLimit entries per page, filtered to is_app_member
	 * false and sorted by band name then member name, and resets it to the first page. isMore true
	 * moves the stored option to the next page. The bands array is chunked and pushed under
	 * BAND_GET_LIST.
	 */
	public static void GetBandListFromNative(int numLimit, boolean isMore){
		bandManager = BandManager.getInstance();

		if(bandManager != null){
			if(!isMore) {
				bandlistOption = new ListOption(numLimit).addFilter(Domain.MEMBER, "is_app_member", false)
				.setSorting(Domain.BAND, "name", SortingOrder.ASC)
				.setSorting(Domain.MEMBER, "name", SortingOrder.ASC);
				// 리스트를 처음 받아오는 경우, Init 해줌.
				bandlistOption.setInitPage();
			} else {
				// 다음 리스트를 받아오는 경우.
				bandlistOption.setNextPage(); 
			}

			bandManager.listBands(new BandJsonListener() {

				@Override
				public void onSuccess(JSONObject json) {
					try {
						JSONArray bandJsonArr = json.getJSONObject("result_data").getJSONArray("bands");

						Object[] bandArray = GetJsonStringArray(bandJsonArr);
						pushResultBlockForMessages(BAND_GET_LIST, 1, bandArray);

					} catch (JSONException e) {
						// A missing result_data or bands key takes the same path as an SDK error,
						// so native code receives a null list.
						onError(json);
					}
				}

				@Override
				public void onError(JSONObject json) {
					pushResultBlockForMessages(BAND_GET_LIST, 0, null);
				}

			}, bandlistOption);
		}
	}

	/**
	 * Same paging scheme as GetBandListFromNative, kept in its own option so the two lists page
	 * independently. Members are read from the first entry of members_of_bands for the given band.
	 */
	public static void GetBandMemberListFromNative(String bandKey, int numLimit, boolean isMore){

		bandManager = BandManager.getInstance();

		if(bandManager != null){
			if(!isMore) {
				bandkeyMemberlistOption = new ListOption(numLimit).addFilter(Domain.MEMBER, "is_app_member", false)
				.setSorting(Domain.BAND, "name", SortingOrder.ASC)
				.setSorting(Domain.MEMBER, "name", SortingOrder.ASC);
				// 리스트를 처음 받아오는 경우, Init 해줌.
				bandkeyMemberlistOption.setInitPage();
			} else {
				// 다음 리스트를 받아오는 경우.
				bandkeyMemberlistOption.setNextPage(); 
			}

			bandManager.listBandMembers(bandKey, new BandJsonListener() {

				@Override
				public void onSuccess(JSONObject json) {
					try {
						JSONObject resultData = json.getJSONObject("result_data");
						// getJSONObject(0) throws JSONException when members_of_bands is empty,
						// which sends the request to the catch and then to onError.
						final JSONArray userJsonArr = resultData.getJSONArray("members_of_bands").getJSONObject(0).getJSONArray("members");

						Log.d(TAG, "친구 목록 불러오기 성공");
						Object[] userArray = GetJsonStringArray(userJsonArr);
						pushResultBlockForMessages(BAND_GET_MEMBER_LIST, 1, userArray);

					} catch (JSONException e) {
						System.out.println(json);
						e.printStackTrace();
						onError(json);
						Log.d(TAG, "친구 목록 불러오기 실패 : " + json);
					}
				}

				@Override
				public void onError(JSONObject json) {
					String errorJsonStr = "EMPTY RESULT";
					if (json != null) {
						errorJsonStr = json.toString();
					}
					
					Log.d(TAG, "친구 목록 불러오기 실패 : " + errorJsonStr);
					// GetBandErrorCode gives 0 when result_code is absent. Code 1 is reported as
					// 90008 and every other code is passed through unchanged.
					int errorCode = GetBandErrorCode(json);
					if (errorCode == 1) {
						pushResultBlockForError(BAND_GET_MEMBER_LIST, 0, 90008);
					} else {
						pushResultBlockForError(BAND_GET_MEMBER_LIST, 0, errorCode);
					}
				}
			}, bandkeyMemberlistOption);
		}
	}

	/**
	 * Builds the custom button map: "text" is the button label, "ios" the app scheme and "android"
	 * the market scheme. The post goes to the band given by bandkey, and the outcome is reported
	 * under BAND_POST.
	 */
	public static void DoPost(String bandkey, String body, String uri, String attachmsg, String attachappname, String btnmsg, String appscheme, String marketscheme){
		bandManager = BandManager.getInstance();

		Map<String, String> customUrl = new HashMap<String, String>();
		customUrl.put("text",btnmsg);
		customUrl.put("ios",appscheme);
		customUrl.put("android",marketscheme);

		bandManager.writePost(bandkey, body, uri, attachmsg, attachappname , customUrl , new BandJsonListener() {

			@Override
			public void onSuccess(JSONObject json) {
				Log.d(TAG, "[성공]" + json.toString());
				pushResultBlock(BAND_POST, 1);
			}

			@Override
			public void onError(JSONObject json) {
				Log.d(TAG, "[실패]" + json.toString());
				int errorCode = GetBandErrorCode(json);
				pushResultBlockForError(BAND_POST, 0, errorCode);
			}
		});
	}

	/**
	 * isInApp true sends a message and reports under BAND_SEND_MESSAGE. isInApp false sends an
	 * invitation and reports under BAND_INVITE. The two paths therefore answer on different block
	 * ids.
	 */
	public static void SendMessage(boolean isInApp, String target, String message, String title, String uri, String btnmsg , String appscheme , String marketscheme ){
		bandManager = BandManager.getInstance();

		Map<String, String> customUrl = new HashMap<String, String>();
		customUrl.put("text",btnmsg);
		customUrl.put("ios",appscheme);
		customUrl.put("android",marketscheme);
		
		if(isInApp)
		{
			bandManager.sendMessage(target, message, title, uri, customUrl, new BandJsonListener() {

				@Override
				public void onSuccess(JSONObject json) {
					Log.d(TAG, "[성공]" + json.toString());
					pushResultBlock(BAND_SEND_MESSAGE, 1);
				}

				@Override
				public void onError(JSONObject json) {
					Log.d(TAG, "[실패]" + json.toString());
					int errorCode = GetBandErrorCode(json);
					pushResultBlockForError(BAND_SEND_MESSAGE, 0, errorCode);
				}
			});
		}
		else
		{
			bandManager.sendInvitation(target, message, title, uri, customUrl, new BandJsonListener() {

				@Override
				public void onSuccess(JSONObject json) {
					Log.d(TAG, "[성공]" + json.toString());
					pushResultBlock(BAND_INVITE, 1);
				}

				@Override
				public void onError(JSONObject json) {
					Log.d(TAG, "[실패]" + json.toString());
					int errorCode = GetBandErrorCode(json);
					pushResultBlockForError(BAND_INVITE, 0, errorCode);
				}
			});
		}

	}

	/**
	 * Replaces the stored login listener on every call. If the Band app is not installed, only the
	 * install flow starts and no login result is pushed. Otherwise login starts, and its outcome
	 * arrives through the listener that onActivityResult forwards.
	 */
	protected static void Login() {
		bandLoginListener = new BandLoginListener() {
			public void onSuccess() {
				mLoginSuccess = true;
				Log.d("bandManager", "band success");
				bandManager = BandManager.getInstance();
				String token = bandManager.getAccessToken();

				String bandVersion = BandPackageUtils.getBandVersionName(mActivity
						.getApplicationContext());
				int bandVersionCode = BandPackageUtils.getBandVersionCode(mActivity
						.getApplicationContext());

				StringBuilder sb = new StringBuilder();
				sb.append("token : " + token).append("\n");
				sb.append("bandVersionName : " + bandVersion).append("\n");
				sb.append("bandVersionCode : " + bandVersionCode);

				// Success is reported with no payload, so native code must call GetBandUserKey to
				// learn the signed-in user.
				pushResultBlock(BAND_LOGIN, 1);

			}

			public void onCancel() {
				Log.d("bandManager", "band cancel");
				pushResultBlock(BAND_LOGIN, 0);

			}

			@Override
			public void onFail(JSONObject errorJson) {
				Log.d("bandManager", "band fail");
				// The failure code comes from result_code in the error JSON, or 0 if that key is
				// absent.
				int errorCode = GetBandErrorCode(errorJson);
				pushResultBlockForError(BAND_LOGIN, 0, errorCode);
			}
		};

		if (!BandPackageUtils.isBandInstalled(mActivity.getApplicationContext())) {
			BandPackageUtils.installBand(mActivity);

		} else {
			bandManager.login(mActivity, bandLoginListener);
		}
	}

	/**
	 * Logs out through HSPCore rather than BandManager. Success pushes 1, and failure pushes the
	 * HSP result code.
	 */
	public static void BandLogout() {
		HSPCore.getInstance().logout(new HSPCore.HSPLogoutCB() {

			@Override
			public void onLogout(HSPResult result) {
				if(result.isSuccess()) {
					Log.d(TAG, ".");
					pushResultBlock(BAND_LOGOUT, 1);
				} else {
					Log.d(TAG, "result = " + result);
					int errorCode = result.getCode();
					pushResultBlockForError(BAND_LOGOUT, 0, errorCode);
				}
			}
		});
	}
	/**
	 * Works in two steps. The Band connection is dropped first, and only on success is the HSP
	 * account withdrawn. A Band failure reports its result_code and never reaches the HSP step.
	 */
	public static void BandWithdrawAccount() {
		bandManager = BandManager.getInstance();
		bandManager.disconnect(new BandJsonListener() {

			@Override
			public void onSuccess(JSONObject json) {
				HSPCore.getInstance().withdrawAccount(new HSPCore.HSPWithdrawAccountCB() {

					@Override
					public void onAccountWithdraw(HSPResult result) {
						if(result.isSuccess()) {
							Log.d(TAG, ".");
							pushResultBlock(BAND_WITHDRAW_ACCOUNT, 1);
						} else {
							Log.d(TAG, "result = " + result);
							int errorCode = result.getCode();
							pushResultBlockForError(BAND_WITHDRAW_ACCOUNT, 0, errorCode);
						}
					}
				});
			}

			@Override
			public void onError(JSONObject json) {
				Log.d(TAG, "[연동해제 실패] " + json);
				int errorCode = GetBandErrorCode(json);
				pushResultBlockForError(BAND_WITHDRAW_ACCOUNT, 0, errorCode);
			}
		});
	}
	
	/**
	 * Passes the two values straight to native code; JavaProcessIntentValues then asks native code
	 * to act on them.
	 */
	public static void JavaSetIntentValues(String requserid, String inviteid) {
		SetIntentValues(requserid, inviteid);
	}
	
	public static void JavaProcessIntentValues() {
		ProcessIntentValues();
	}
	
	/**
	 * Asks the engine renderer for a bitmap. The callback writes it as a JPEG at quality 60 to
	 * dfscreenshot.jpg in the external storage root and reports the file path. An IOException
	 * reports an empty path with status 0.
	 */
	public static void GetScreenShot() {
		EngineRenderer.CallbackEvent callbackEvent = new EngineRenderer.CallbackEvent() {
			public void callbackMethod(Bitmap bitmap) {
				String screenpath = "dfscreenshot.jpg";
				File myFile = new File(Environment.getExternalStorageDirectory(),
						screenpath);
				// Removes any earlier screenshot so that createNewFile starts from an empty file.
				if (myFile.exists()) {
					myFile.delete();
				}
				try {
					myFile.createNewFile();
					FileOutputStream fOut = new FileOutputStream(myFile);

					bitmap.compress(Bitmap.CompressFormat.JPEG,
							60, fOut);
					fOut.close();

				} catch (IOException e) {
					pushResultBlockForMessage(BAND_GET_SCREENSHOT, 0, "");
					return;
				}
				String path = Environment.getExternalStorageDirectory() + "/"
						+ screenpath;

				pushResultBlockForMessage(BAND_GET_SCREENSHOT, 1, path);

			}

		};
		EngineActivity.getEngineActivity().getEngineView().mEngineRenderer.GetScreenshot(callbackEvent);
	}
	
	/**
	 * Page size 100, filtered to is_app_member true. The listener adds each page to the three
	 * static lists and then either requests the next page or resolves HSP ids for everything
	 * collected.
	 */
	public void RegisterWholeAppMemberListner() {
		bandMemberlistOption = new ListOption(100).addFilter(Domain.MEMBER, "is_app_member", true)
				.setSorting(Domain.BAND, "name", SortingOrder.ASC)
				.setSorting(Domain.MEMBER, "name", SortingOrder.ASC);
		
		memberlist = new ArrayList<String>();
		memberkeys = new ArrayList<String>();
		memberurls = new ArrayList<String>();
		
		bandMemberListener = new BandJsonListener() {
			@Override
			public void onSuccess(JSONObject json) {
				try {
					JSONArray userJsonArr = json.getJSONObject("result_data").getJSONArray("members");

					JSONObject pageInfo = json.getJSONObject("result_data").getJSONObject("page_info");

					for (int i = 0; i < userJsonArr.length(); i++) {
						JSONObject idobject = userJsonArr.getJSONObject(i);
						String thumbnail = idobject.getString("profile_image_url");
						String string_is_app_member = "true";

						memberlist.add(idobject.getString("user_key"));
						Log.d(TAG, String.format("name : %s,  key : %s, thumbnail : %s , is_app_member : %s", 
								idobject.getString("name"),
								idobject.getString("user_key"),
								thumbnail,
								string_is_app_member));
						
						if (thumbnail.length() > 0) {
							memberkeys.add(idobject.getString("user_key"));
							memberurls.add(thumbnail);
						}
					}
					
					// Paging stops once total < page_size * page. For example, total 250 with
					// page_size 100 stops at page 3 (250 < 300) but asks for more at page 2 (250 <
					// 200 is false).
					int total = pageInfo.getInt("total");
					int pageSize = pageInfo.getInt("page_size");
					int page = pageInfo.getInt("page");
					
					
					if(total < pageSize * page){
						// 리스트를 전부 받음.
						GetHSPIDsFromList(memberlist, memberkeys, memberurls);
					}else{
						// 리스트를 전부 받지 못함. 다음 리스트 요청
						GetHSPIDsFromBandMore();
					}
				} catch (JSONException e) {
					// A missing or malformed key in any page ends the run with 90002, and the
					// lists keep what was collected so far.
					int errorCode = 90002; //Json Parsing Error
					pushResultBlockForError(BAND_GET_HSP_MEMBERS, 0, errorCode);
				}
				
			}

			@Override
			public void onError(JSONObject json) {
				int errorCode = GetBandErrorCode(json);
				pushResultBlockForError(BAND_GET_HSP_MEMBERS, 0, errorCode);
			}
		};
		

	}
	/**
	 * Needs register first, because register creates the lists, the option and the listener. It
	 * clears earlier results, rewinds the option and sends the first request. It then advances the
	 * option right away, so the listener's call to GetHSPIDsFromBandMore asks for the following
	 * page.
	 */
	public static void GetHSPIDsFromBand() {
		
		memberlist.clear();
		memberkeys.clear();
		memberurls.clear();
		bandMemberlistOption.setInitPage();
		
		bandManager = BandManager.getInstance();
		bandManager.listMembers(bandMemberListener, bandMemberlistOption);

		bandMemberlistOption.setNextPage();
		
	}
	
	/**
	 * Reuses the same option and listener, and advances the option after each request in the same
	 * way as GetHSPIDsFromBand.
	 */
	public void GetHSPIDsFromBandMore() {
		bandManager = BandManager.getInstance();
		bandManager.listMembers(bandMemberListener, bandMemberlistOption);

		bandMemberlistOption.setNextPage();
	}
	
	/**
	 * Maps Band user keys to HSP member numbers. A null or empty map reports 90003. Otherwise
	 * three arrays are pushed: the member numbers in the map's key order, then the keys that have
	 * thumbnails, then the thumbnail URLs.
	 */
	public static void GetHSPIDsFromList(List<String> memberlist, final List<String> keylist, final List<String> thumblist) {
		HSPBand.queryHSPMemberNos(memberlist, new HSPBand.HSPQueryHSPMemberNosCB() {
			
			@Override
			public void onHSPMemberNosReceive(Map<String, Long> data, HSPResult res) {
				Log.d(TAG, "GetHSPIDsFromList result : " + res.toString());

				if (data == null || data.isEmpty() == true) {
					Log.d(TAG, "GetHSPIDsFromList data is empty");
					int errorCode = 90003;
					pushResultBlockForError(BAND_GET_HSP_MEMBERS, 0, errorCode);	
					
				} else {
					Log.d(TAG, "GetHSPIDsFromList data : " + data.toString());
					List<String> hspList = new ArrayList<String>();
					for (String key : data.keySet()) {
						Log.d(TAG, String.format("key : %s, value : %s", key, data.get(key)));
						// Only numbers greater than zero are kept, so zero or negative entries are
						// left out of hspArray.
						if ((data.get(key)) > 0) {
							hspList.add(data.get(key).toString());	
						}
					}
					String[] hspArray = hspList.toArray(new String[hspList.size()]);
					String[] keyArray = keylist.toArray(new String[keylist.size()]);
					String[] thumbArray = thumblist.toArray(new String[thumblist.size()]);
				
					pushResultBlockForTripleList(BAND_GET_HSP_MEMBERS, 1, hspArray, keyArray, thumbArray);
				}
			}
		});
		
	}
	
	/**
	 * Reads the user key from the stored BandManager, so register must have run first.
	 */
	public static String GetBandUserKey() {
		String token = bandManager.getAccessToken();

		return bandManager.getUserKey();
	}

	/**
	 * Returns the numeric result_code. When the key is missing, the JSONException is caught and 0
	 * is returned.
	 */
	public static int GetBandErrorCode(JSONObject json) {

		int errorCode = 0;
		try {
			errorCode = (int) json.get("result_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorCode;
	}

	/**
	 * From Honeycomb on, the polling task starts directly. On older versions it is posted to
	 * mHandler, so it is created and executed on the thread that owns mHandler's Looper.
	 */
	public static void ProcessCache() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new CacheProgressTask().execute();
		else
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					new CacheProgressTask().execute();
				}
			});
	}

	/**
	 * Polls the SDK's cache progress. doInBackground does nothing, and onPostExecute lists bands
	 * with a default ListOption and reads cache_info. A complete cache reports 100. Otherwise it
	 * reports the percentage, waits two seconds and starts a new task, repeating until the cache
	 * is complete or an error occurs.
	 */
	public static class CacheProgressTask extends AsyncTask<Void, Void, String[]> {
		
		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			bandManager.listBands(new BandJsonListener() {

				@Override
				public void onSuccess(JSONObject json) {
					try {
						JSONObject cacheinfo = json.getJSONObject("result_data").getJSONObject("cache_info");	
						
						Log.d(TAG, "Band CacheProgressTask - cached : " + cacheinfo.getInt("cached") + " /  total : " + cacheinfo.getInt("total"));
						if (cacheinfo.getBoolean("complete")) {
							pushResultBlockForCache(BAND_GET_CACHE_PROGRESS, 1, 100);
						} else {
							int totalinfo = cacheinfo.getInt("total");
							int cacheproinfo = 0;
							if (totalinfo > 0 ) {
								// Integer division truncates the percentage. For example, 37
								// cached of 120 gives 3700 / 120 = 30. When total is 0, the value
								// stays 0 and no division happens.
								cacheproinfo = cacheinfo.getInt("cached") * 100 / cacheinfo.getInt("total");
								
							}
							
							pushResultBlockForCache(BAND_GET_CACHE_PROGRESS, 1, cacheproinfo);
							
							// Thread.sleep is inside the try, so an interruption ends polling with
							// code 90010 like any parse failure.
							Thread.sleep(2000);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								new CacheProgressTask().execute();
							else
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										new CacheProgressTask().execute();
									}
								});
						}

					} catch (Exception e) {
						pushResultBlockForError(BAND_GET_CACHE_PROGRESS, 0, 90010);
					}

				}

				@Override
				public void onError(JSONObject json) {
					int errorCode = GetBandErrorCode(json);
					pushResultBlockForError(BAND_GET_CACHE_PROGRESS, 0, errorCode);	
				}
			}, new ListOption());
			
			
			super.onPostExecute(result);
		}
	}
	/**
	 * Created when the class is initialised, so it is bound to the Looper of the thread that first
	 * loads this class.
	 */
	static final Handler mHandler = new Handler();


	/**
	 * Derives the key from the seed's bytes, encrypts the text's bytes with the provider's default
	 * transformation for "AES", and returns Base64 text. Both getBytes calls use the platform
	 * default charset.
	 */
	public String encrypt(String seed, String cleartext) throws Exception {
		byte[] rawKey = generateKey(seed.getBytes());
		byte[] result = cleartext.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, CIPHER_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		String encryptedString = Base64.encodeToString(cipher.doFinal(result), Base64.DEFAULT);

		return encryptedString;
	}


	/**
	 * Reverses encrypt. The text is recovered only when the seed produces the same key bytes and
	 * the same cipher defaults as when it was encrypted; otherwise doFinal throws. The bytes are
	 * decoded with the default charset.
	 */
	public String decrypt(String seed, String encryptedText) throws Exception {
		byte[] rawKey = generateKey(seed.getBytes());

		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, CIPHER_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] encrypted = Base64.decode(encryptedText, Base64.DEFAULT);
		byte[] result = cipher.doFinal(encrypted);

		return new String(result);
	}

	/**
	 * Seeds a SHA1PRNG instance with the seed bytes before drawing any output and has it produce a
	 * 256-bit AES key. encrypt and decrypt depend on this call returning the same bytes for the
	 * same seed.
	 */
	public byte[] generateKey(byte[] seed) throws Exception {

		KeyGenerator keyGen = KeyGenerator.getInstance(CIPHER_ALGORITHM);
		SecureRandom random = SecureRandom.getInstance(RANDOM_GENERATOR_ALGORITHM);
		random.setSeed(seed);
		keyGen.init(256, random);
		SecretKey skey = keyGen.generateKey();

		byte[] key = skey.getEncoded();

		return key;
	}


}
