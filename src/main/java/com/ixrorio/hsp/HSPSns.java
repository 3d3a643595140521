/*
 * Reports and loads identity-provider auth tickets through the mashup server, and loads friend
 * lists directly from the Facebook Graph or Google+ people endpoints. Ticket calls build an XDR
 * request, send it with MashupMessageUtil.request, and decode the reply in a UI response handler.
 * That handler turns a nonzero server header status into a MASHUP result before delegating to the
 * caller's handler. Friend loads choose a provider by matching the core login type against the
 * requested GlobalIdp, then issue an HTTP GET on the thread pool through querySocialHttpAPI. The
 * JSON response is parsed into SocialFriendProfile lists; Google results are paged 100 at a time
 * and sliced to the index/count window only after the last page.
 */
package com.ixrorio.hsp;

import XDR.XDRException;

import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.sns.data.SocialFriendProfile;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.IdpAuthTicketItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides SNS api.
 */
public class HSPSns {

	private static final String TAG = "HSPSns";
	
	/**
	 * Page size sent on every Google request. All pages are fetched before slicing, so the
	 * caller's count does not limit how many requests are made.
	 */
	private static final int API_GOOGLE_MAXRESULTS = 100;
	private static final String API_GOOGLE_PEOPLE_URL = "https://www.googleapis.com/plus/v1/people/me/people/visible";
	private static final String API_FACEBOOK_FRIENDS_URL = "https://graph.facebook.com/me/friends";
	private static final String API_FACEBOOK_PARAM_FIELDS = "fields";
	private static final String API_FACEBOOK_PARAM_LOCALE = "locale";
	private static final String API_FACEBOOK_PARAM_OFFSET = "offset";
	private static final String API_FACEBOOK_PARAM_LIMIT = "limit";
	
	/**
	 * Query parameter that carries the core's OAuth access token on both Facebook and Google
	 * requests.
	 */
	private static final String ACESS_TOKEN = "access_token";
	/**
	 * JSON keys holding the friend array in Facebook and Google responses respectively.
	 */
	private static final String API_FACEBOOK_JSON_ROOT = "data";
	private static final String API_GOOGLE_JSON_ROOT = "items";

	/**
	 *  SNS Idp
	 */
	public enum GlobalIdp{
		/**
		 * Facebook
		 */
		FRIEND_IDP_FACEBOOK,
		
		/**
		 * Google+
		 */
		FRIEND_IDP_GOOGLEPLUS,
		
		/**
		 * Apple Gamecenter
		 */
		FRIEND_IDP_APPLE_GAMECENTER,
	}
	
	/**
	 * report Idp auth ticket callback
	 */
	public interface HSPSnsReportIdpAuthTicketCB {
		/**
		 * on report
		 * @param result operation result
		 */
		public void onReport(HSPResult result);
	}
	
	/**
	 * load Idp auth ticket callback
	 */
	public interface HSPSnsLoadIdpAuthTicketCB {
		/**
		 * on load Idp auth ticket
		 * @param returnData the auth ticket for the SNS
		 * @param result operation result
		 */
		public void onIdpAuthTicketLoad(String returnData, HSPResult result);
	}
	
	/**
	 * load part friends callback
	 */
	public interface HSPLoadPartFriendsCB {
		/**
		 * on part friends load completed
		 * @param socialFriendProfile friend list
		 * @param token friends token
		 * @param result operation result
		 */
		public void onCompletion(List<SocialFriendProfile> socialFriendProfile, String token, HSPResult result);
	}
	
	/**
	 * Load Friend list callback
	 */
	public interface HSPLoadFriendsCB {
		/**
		 * on Friend list load completed
		 * @param socialFriendProfile friend list
		 * @param result operation result
		 */
		public void onCompletion(List<SocialFriendProfile> socialFriendProfile, HSPResult result);
	}

	/**
	 * Report SNS ticket
	 * @param idpCode sns idp code
	 * @param idpId sns idp id
	 * @param idpAuthTicket auth ticket
	 * @param handler response callback
	 */
	public static void reportIdpAuthTicket(String idpCode, String idpId, 
			String idpAuthTicket, HSPResHandler handler)
	{
		// Defaults to the plain ticket request rather than the game-app variant.
		reportIdpAuthTicket(idpCode, idpId, idpAuthTicket, false, handler);
	}

	/**
	 * Report SNS ticket
	 * @param idpCode sns idp code
	 * @param idpId sns idp id
	 * @param idpAuthTicket auth ticket
	 * @param isUseFacebookGameApp the flag for use FacebookGameApp
	 * @param handler response callback
	 */
	public static void reportIdpAuthTicket(String idpCode, String idpId, 
			String idpAuthTicket, Boolean isUseFacebookGameApp, HSPResHandler handler)
	{
		Log.i(TAG, "reportIdpAuthTicket");
		// Runs once the mashup server answers. On transport success it first updates the cached
		// profile's IDP info, then decodes the body to check the server status.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {

					// With a null handler the reply is ignored entirely, so neither the profile
					// nor the IDP cache is updated.
					if(null != handler){
						
						if(result.isSuccess()) {	
							
							// The profile is updated before the server status is decoded, so a
							// reply with a nonzero status still records idpId locally.
							if(null != HSPMyProfile.getInstance().mDetailedProfile){
								// The existing entry is looked up by the raw idpCode, but it is
								// stored back under the key HSPCacheManager.getIdpCode returns for
								// it.
								HSPDetailedProfile.HSPIDPInfo idpInfo = 
										HSPMyProfile.getInstance().mDetailedProfile.mIDPInfoMap.get(idpCode);
								if(null != idpInfo) {
									idpInfo.mIDPID = idpId;
								} else {
									// A new entry starts out exposed, while an existing entry
									// keeps its mExposeID. The cache insert below persists
									// whichever value applies.
									idpInfo = new HSPDetailedProfile.HSPIDPInfo();
									idpInfo.mIDPID = idpId;
									idpInfo.mCode = HSPCacheManager.getIdpCode(idpCode);
									idpInfo.mExposeID = true;
								}
								
								HSPIdpInfoCache.getInstance(ResourceUtil.getContext())
								.insert(HSPCore.getInstance().getMemberNo(), idpCode, 
										idpId, idpInfo.mExposeID);
								
								HSPMyProfile.getInstance().mDetailedProfile.mIDPInfoMap.put(
										HSPCacheManager.getIdpCode(idpCode), idpInfo);
							}

							// The reply type must match the request type sent below, and the same
							// flag selects both.
							if(isUseFacebookGameApp){
								AnsSetGameIdpAuthTicket ansMsg = new AnsSetGameIdpAuthTicket();
								// A decode failure is only logged. The status check below still
								// runs on whatever Load left in the message.
								try {
									ansMsg.Load(resData, 0);
								}catch(IOException e) {
									Log.e(TAG, e.toString(), e);
								} catch (XDRException e) {
									Log.e(TAG, e.toString(), e);
							    }
								
								if(ansMsg.header.status == 0){ 
									Log.i(TAG, "reportGameIdpAuthTicket Success!!");
								}else{
									Log.d(TAG, "reportGameIdpAuthTicket status code = " + ansMsg.header.status);	
									// The transport success is replaced with a MASHUP-domain
									// result carrying the server's status, so the caller sees the
									// server-side failure.
									result =  HSPResult.getResult("MASHUP", ansMsg.header.status);
								}							
							}else{
								AnsSetIdpAuthTicket ansMsg = new AnsSetIdpAuthTicket();
								try {
									ansMsg.Load(resData, 0);
								}catch(IOException e) {
									Log.e(TAG, e.toString(), e);
								} catch (XDRException e) {
									Log.e(TAG, e.toString(), e);
							    }
								
								if(ansMsg.header.status == 0){ 
									Log.i(TAG, "reportIdpAuthTicket Success!!");			
								}else{
									Log.d(TAG, "reportIdpAuthTicket status code = " + ansMsg.header.status);	
									result =  HSPResult.getResult("MASHUP", ansMsg.header.status);
								}
							}
						
						} else {
					    	Log.d(TAG, "reportIdpAuthTicket fail");
						}
						
						// The caller's handler receives the possibly replaced result with no
						// payload.
						HandlerDelegator.delegateEventHolder(
								handler, context, result);
					
					}
			}
		};
		
		// The game-app variant also sends the game number. Both variants read the member number
		// from the core at call time.
		if(isUseFacebookGameApp){
			ReqSetGameIdpAuthTicket reqMsg = new ReqSetGameIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			reqMsg.idpId = idpId;
			reqMsg.idpAuthTicket = idpAuthTicket;
			MashupMessageUtil.request(reqMsg, resHandler);
		}else{
			ReqSetIdpAuthTicket reqMsg = new ReqSetIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			reqMsg.idpId = idpId;
			reqMsg.idpAuthTicket = idpAuthTicket;
			MashupMessageUtil.request(reqMsg, resHandler);
		}
		
	}

	/**
	 * load Idp auth ticket from the HS server.
	 * 
	 * @param idpCode
	 *         sns idp code
	 * @param handler
	 *         response callback
	 */
	public static void loadIdpAuthTicket(String idpCode, HSPResHandler handler)
	{
		// Defaults to the plain ticket request rather than the game-app variant.
		loadIdpAuthTicket(idpCode, false, handler);
	}

	/**
	 * load Idp auth ticket from the HS server.
	 * 
	 * @param idpCode
	 *         sns idp code
	 * @param isUseFacebookGameApp
	 *         the flag for use FacebookGameApp
	 * @param handler
	 *         response callback
	 */
	public static void loadIdpAuthTicket(String idpCode,
			Boolean isUseFacebookGameApp, HSPResHandler handler) {

		Log.i(TAG, "loadIdpAuthTicket");
		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
					
				if(null != handler){
					
					// Starts empty so getBytes below never sees null. On any failure the caller
					// receives zero bytes.
					String returnData = "";
					if(result.isSuccess()) {

						if(isUseFacebookGameApp){
							
							AnsGetGameIdpAuthTicket  ansMsg = new AnsGetGameIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							}catch(IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
						    }
							
							if(ansMsg.header.status == 0){ 
								Log.d(TAG, "loadGameIdpAuthTicket Success!!");
								// Only the first item is used. An idpId of "123" with ticket "abc"
								// gives "123 abc". If the ticket is empty, trim drops the
								// separator and leaves "123".
								if(ansMsg.idpAuthTicketItemList.size() > 0){
									IdpAuthTicketItem item =  (IdpAuthTicketItem)ansMsg.idpAuthTicketItemList.get(0);
									returnData = (item.idpId + " " + item.idpAuthTicket).trim();
								}else{
									Log.d(TAG, "gameIdpAuthTicketItemList is empty!");
									// A status of 0 with no items still becomes an SNS-domain
									// error, so success is reported only when a ticket is present.
									result = HSPResult.getResult("SNS", -2130665472);
								}
								
							}else{
								Log.d(TAG, "loadGameIdpAuthTicket status code = " + ansMsg.header.status);
								result =  HSPResult.getResult("MASHUP", ansMsg.header.status);		
							}
							
						}else{
							AnsGetIdpAuthTicket  ansMsg = new AnsGetIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							}catch(IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
						    }
							
							if(ansMsg.header.status == 0){ 
								Log.d(TAG, "loadIdpAuthTicket Success!!");
								if(ansMsg.idpAuthTicketItemList.size() > 0){
									IdpAuthTicketItem item =  (IdpAuthTicketItem)ansMsg.idpAuthTicketItemList.get(0);
									returnData = (item.idpId + " " + item.idpAuthTicket).trim();
								}else{
									Log.d(TAG, "idpAuthTicketItemList is empty!");
									result = HSPResult.getResult("SNS", -2130665472);
								}
								
							}else{
								Log.d(TAG, "loadIdpAuthTicket status code = " + ansMsg.header.status);
								result =  HSPResult.getResult("MASHUP", ansMsg.header.status);		
							}
						}
							
				    }else {
				    	Log.d(TAG, "loadIdpAuthTicket fail");
					}

					// The ticket string is encoded with the platform default charset by the
					// no-argument getBytes.
					HandlerDelegator.delegateEventHolder(handler, context, result, returnData.getBytes());
				}
			}
		};
		
		if(isUseFacebookGameApp){
			ReqGetGameIdpAuthTicket reqMsg = new ReqGetGameIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			MashupMessageUtil.request(reqMsg, resHandler);
		}else{
			ReqGetIdpAuthTicket reqMsg = new ReqGetIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}

	/**
	 * Load Friend list
	 * @param globalIdp sns idp
	 * @param index start index
	 * @param count load count
	 * @param callback Load Friend list callback
	 */
	public static void loadFriends(GlobalIdp globalIdp ,final int index, final int count, final HSPLoadFriendsCB callback) {
		Log.i(TAG, "loadFriends" + " - index=" + index + ",count=" + count);
		
		// The login OAuth provider must be known. Without one, the callback receives a
		// SERVICEDOMAIN error posted through UiThreadUtil.runOnUiThread.
		String loginOAuthProvider = HSPSilosService.getMemberIDType();
		Log.i(TAG, "loginOAuthProvider : ("+loginOAuthProvider+")" );
		
		if((loginOAuthProvider == null || loginOAuthProvider.isEmpty())){
			if(callback != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage = "OAuthProvider is null.";
						callback.onCompletion(null, HSPResult.getResult("SERVICEDOMAIN", 4105, errorMessage));
					}
				});
			}
			return;
		}
		
		// Friends load only from the provider used to log in: Facebook login with
		// FRIEND_IDP_FACEBOOK, or Google login with FRIEND_IDP_GOOGLEPLUS. Every other pairing,
		// including FRIEND_IDP_APPLE_GAMECENTER, gets an SNS error. That error calls the callback
		// directly on the caller's thread, so the callback must not be null here.
		HSPCore.HSPLoginType loginIdp = HSPCore.getInstance().loginType();
		
		if(loginIdp.equals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK) 
				&& globalIdp.equals(GlobalIdp.FRIEND_IDP_FACEBOOK)){
			getFacebookFriends(index, count, callback);
		}else if(loginIdp.equals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GOOGLE)
				&& globalIdp.equals(GlobalIdp.FRIEND_IDP_GOOGLEPLUS)){
			getGoogleFriends(index, count, callback);
			
		} else {
			Log.e(TAG, "This api is not supported for " + loginIdp);
			callback.onCompletion(null, HSPResult.getResult("SNS", 
					61440, "This api is not supported for " + loginIdp));
		}
		
	}

	/**
	 * get Facebook Friends
	 * @param index start index
	 * @param count load count
	 * @param callback get Friends callback
	 */
	private static synchronized void getFacebookFriends(final int index, final int count, final HSPLoadFriendsCB callback) {
		Log.d(TAG, "getFacebookFriends" + " - index=" + index + ",count=" + count);
		// Offset and limit are sent to Facebook, so Facebook applies the index/count window on its
		// side, unlike the Google path.
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put(ACESS_TOKEN, HSPCore.getInstance().getOAuthAccessToken());
		param.put(API_FACEBOOK_PARAM_FIELDS,"name,picture");
	
		// A Korean default locale sends "ko", Japanese sends "ja", and anything else sends
		// "en_US".
		if(LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())){
			param.put(API_FACEBOOK_PARAM_LOCALE,Locale.KOREAN.getLanguage());
		}else if(LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())){
			param.put(API_FACEBOOK_PARAM_LOCALE,Locale.JAPANESE.toString());
		}else{
			param.put(API_FACEBOOK_PARAM_LOCALE,Locale.US.toString());
		}
		
		param.put(API_FACEBOOK_PARAM_OFFSET,String.valueOf(index));
		param.put(API_FACEBOOK_PARAM_LIMIT,String.valueOf(count));
		
		String getFriendsUrl = StringUtil.makeRequestURLString(API_FACEBOOK_FRIENDS_URL, param);
		// the full URL carries the access token, so only the endpoint is logged
		Log.d(TAG, "getFriendsUrl:" + API_FACEBOOK_FRIENDS_URL);
		HttpRequestBase request = new HttpGet(getFriendsUrl); 
		
		querySocialHttpAPI(request, new HSPUiHttpResHandler() {
			
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				// A new list is built per reply. On a non-200 status or unparseable body, the
				// JSONException keeps only the entries parsed before the error, and the callback
				// still fires with the transport result.
				List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
			    
				try {
					JSONArray friendArr = new JSONObject(String.valueOf(param)).getJSONArray(API_FACEBOOK_JSON_ROOT);
					
					for(int i = 0; i < friendArr.length(); i++) {
						JSONObject item = friendArr.getJSONObject(i);
						
						// getString throws when a key is absent, so one friend without a name or
						// picture ends the loop with the friends read so far.
						String id = item.getString("id");
						String nickname = item.getString("name");
						String photoUrl = item.getJSONObject("picture").getJSONObject("data").getString("url");
						
						// An entry is kept when any one of the three fields is non-empty.
						if(!id.equals("") || !nickname.equals("") || !photoUrl.equals("") ){
							SocialFriendProfile friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
							socialFriendProfileList.add(friendProfile);
						}
					}
				} catch (JSONException e) {
					Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
				}
				
				// Sits outside the try, so the callback fires exactly once per request whatever
				// the outcome.
				callback.onCompletion(socialFriendProfileList, result);
			}
		});

	}
	
	/**
	 * get Google Friends
	 * @param index start index
	 * @param count load count
	 * @param callback get Friends callback
	 */
	private static synchronized void getGoogleFriends(final int index, final int count, final HSPLoadFriendsCB callback) {
		Log.d(TAG, "getGoogleFriends" + " - index=" + index + ",count=" + count);
		
		// Each load has its own list. Every page of this load accumulates into it until the last
		// page, which comes without a next page token.
		final List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
		// Called once per page. It answers the caller only when a page arrives without a next
		// token, using that page's result.
		HSPLoadPartFriendsCB loadPartFriendsCB = new HSPLoadPartFriendsCB() {
			
			@Override
			public void onCompletion(List<SocialFriendProfile> friendProfileList,
					String nextPageToken, HSPResult result) {
				
				if(friendProfileList!=null){
					socialFriendProfileList.addAll(friendProfileList);
				}
				
				List<SocialFriendProfile> socialFriendProfileSubList = new ArrayList<SocialFriendProfile>();
				// Worked example with 250 friends collected: index 200 and count 100 give toIndex
				// 300, clamped to 250, so 50 friends are returned. Index 300 exceeds the size and
				// returns an empty list.
				if(nextPageToken == null || nextPageToken.isEmpty()) {
					try{
						//return subList
						int fromIndex, toIndex, listSize;
						fromIndex = index;
						toIndex = index+count;
						listSize = socialFriendProfileList.size();
						
						if(listSize < index+count){
							toIndex = listSize;
						}
						Log.d(TAG, "@@@@@@@@ socialFriendProfileList.subList("+fromIndex+","+toIndex+")");
						
						if(listSize < fromIndex){
							callback.onCompletion(socialFriendProfileSubList, result);
						}else{
							// A negative index, or a negative count that puts toIndex below
							// fromIndex, makes subList throw. The catch below then returns an
							// empty list.
							socialFriendProfileSubList.addAll(socialFriendProfileList.subList(fromIndex,toIndex));
							callback.onCompletion(socialFriendProfileSubList, result);
						}
						
					}catch (Exception e) {
						callback.onCompletion(socialFriendProfileSubList, result);
					}
				}
			}
		};
		
		//First page load
		getGoogleFriendsWithPageToken(null, loadPartFriendsCB);
		
	}

	/**
	 * get Google Friends with page token
	 * @param nextPageToken next page token
	 * @param callback load part Friends callback
	 */
	private static synchronized void getGoogleFriendsWithPageToken(final String nextPageToken ,final HSPLoadPartFriendsCB callback) {
		
		// fields trims the response to the keys read below. pageToken is added only after the
		// first page.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("fields", "items,nextPageToken,totalItems");
		param.put("maxResults", String.valueOf(API_GOOGLE_MAXRESULTS));
		if(nextPageToken!=null){
			param.put("pageToken", nextPageToken);
		}
		param.put(ACESS_TOKEN, HSPCore.getInstance().getOAuthAccessToken());
		
		String getFriendsUrl = null;
		getFriendsUrl = StringUtil.makeRequestURLString(API_GOOGLE_PEOPLE_URL, param);
		param.clear();
		Log.d(TAG, "next page token: " + nextPageToken);
		// the full URL carries the access token, so only the endpoint is logged
		Log.d(TAG, "getFriendsUrl : " + API_GOOGLE_PEOPLE_URL);
		
		HttpRequestBase request = new HttpGet(getFriendsUrl);
		
		HSPUiHttpResHandler resHandler = new HSPUiHttpResHandler() {
			
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				Log.d(TAG, "param : " + param);
				
				try {

					JSONObject object = new JSONObject(String.valueOf(param));
					JSONArray friendArr = object.getJSONArray(API_GOOGLE_JSON_ROOT);
					
					// Shadows the parameter and starts empty, so a missing key marks the last
					// page.
					String nextPageToken="";
					List<SocialFriendProfile> friendProfileList = new ArrayList<SocialFriendProfile>();
					
					// An empty items array ends the load even if the response carries a token.
					if(friendArr.length() > 0 ){
						
						try {
							nextPageToken = object.getString("nextPageToken");
						} catch (JSONException e) {
							// A response without nextPageToken is the last page. org.json's
							// getString throws when the key is absent, and the token stays empty.
						}
						Log.d(TAG, "friend nextPageToken="+nextPageToken);
						
						for(int i = 0; i < friendArr.length(); i++) {
							JSONObject item = friendArr.getJSONObject(i);
							
							String id = item.getString("id");
							String nickname = item.getString("displayName");
							String photoUrl = item.getJSONObject("image").getString("url");
							
							// Only id must be non-empty. A missing displayName or image throws,
							// the whole page is dropped, and the load ends through the catch
							// below.
							if(!id.equals("") ){
								SocialFriendProfile friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
								friendProfileList.add(friendProfile);
							}
						}
						
						// The next page is requested before this one is reported. Pages append to
						// the shared list in the order their callbacks run.
						if(!nextPageToken.isEmpty()){
							getGoogleFriendsWithPageToken(nextPageToken, callback);	
						}
						
						// A non-empty token here means more pages follow, so the getGoogleFriends
						// callback only accumulates.
						callback.onCompletion(friendProfileList, nextPageToken, result);
					}else {
						callback.onCompletion(null, null, result);
					}
				}catch (JSONException e) {
					Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
					// A parse failure, or no response at all, passes no friends and ends the load.
					callback.onCompletion(null, null, result);
				}
			}
		};
		querySocialHttpAPI(request, resHandler);
		
	}

	/**
	 * Http request
	 * @param request Http request 
	 * @param handler Http request callback
	 */
	private static synchronized void querySocialHttpAPI(final HttpRequestBase request, final HSPHttpResHandler handler) {
		
		// The static lock covers only building and submitting the task. The HTTP call runs later
		// on a pool thread.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				// -1 and a null body are what handlers see when no HTTP response was obtained.
				int statusCode = -1;
				String responseData = null;
				HSPResult result;
				try {
					HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.STRING);
					
					// Status 200 maps to success, and any other status to an SNS error carrying
					// that code and the body. A null HttpResult maps to code 4097.
					if(null != httpResult){
						statusCode = httpResult.getStatusCode();
						responseData = (String)httpResult.getContent();
						
						if(statusCode == 200){
							result = HSPResult.getSuccessResult("SNS");
						}else{
							result = HSPResult.getResult("SNS",statusCode, responseData);
						}
						
					}else{
						result = HSPResult.getResult("SNS", 4097, "Sns API requestion is Fail!!");
					}							

				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
					result = HSPResult.getResult("SNS", 61440, "Sns API exception occurred ");
					responseData = e.getLocalizedMessage();
				}
				// No context is passed. The handler receives the result, the status code and the
				// body string.
				HandlerDelegator.delegateEventHolder(handler, null, result, statusCode, responseData);
			}
			
		});
	}

}
