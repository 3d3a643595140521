package com.ixrorio.hsp.band;

import com.campmobile.android.bandsdk.BandManager;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.band.BandLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * NeGAME 계정이 BAND Profile과 LINK된 정보를 가져오기 위한 클래스이다.
 * 
 * @see HSPResult
 */
public class HSPBand {

	private static final String TAG = "HSPBand";

	private HSPBand() {
	}

	/**
	* BAND SDK의 BandManager객체를 반환한다.
	* @return {@link BandManager} BandManager객체
	*/
	public static BandManager getBandInstance() {
		return BandLoginService.getBandInstance();
	}

	/**
	 * BAND ID와 연동된 HSP memberNo를 조회.
	 * 
	 * @param bandIDs BAND ID 목록.
	 * @param callback 조회결과를 전달 받기 위한 콜백인터페이스.
	 * @see HSPQueryHSPMemberNosCB
	 */
	public static void queryHSPMemberNos(List<String> bandIDs, final HSPQueryHSPMemberNosCB callback) {
		// Lookups run only when the service domain is NeGame and BAND is an enabled IdP login.
		// Otherwise no request is sent and the callback gets a SERVICEDOMAIN 4109 result.
		if (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) {
			HSPResHandler resHandler = new HSPUiResHandler() {
				@Override
				public void onReceive(Object context, HSPResult result, byte[] resData) {
					// A null callback still sends the request, but the response is then dropped.
					if (callback != null) {
						if (result.isSuccess()) {
							AnsGetMemberNoListByOauthIdList ansMsg = new AnsGetMemberNoListByOauthIdList();
							MashupMessageUtil.load(ansMsg, resData);

							// Header status 0 means success. Any other value reaches the callback
							// as a MASHUP result with that status and a null map.
							if (ansMsg.header.status == 0) {
								@SuppressWarnings("all")
									Map<String, Long> memberNoMap = new LinkedHashMap<String, Long>(ansMsg.memberNoMap);
								callback.onHSPMemberNosReceive(memberNoMap, result);
							} else {
								callback.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
							}
						} else {
							// On a transport failure the original result is passed through with a
							// null map.
							callback.onHSPMemberNosReceive(null, result);
						}
					}
				}
			};

			ReqGetMemberNoListByOauthIdList reqMsg = new ReqGetMemberNoListByOauthIdList();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = "band";
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			// bandIDs must not be null, because addAll would throw before any request is sent. An
			// empty list is still sent.
			reqMsg.oauthIdList.addAll(bandIDs);
			MashupMessageUtil.request(reqMsg, resHandler);
		} else if (null != callback) {
			// The error is posted through the UI thread rather than called back directly from the
			// caller's thread.
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
					callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", 4109, errorMessage));
				}
			});
		}
	}

	/**
	 * HSP memberNo에 연동된 BAND ID를 조회.
	 * 
	 * @param memberNos HSP memberNo 목록.
	 * @param callback 조회결과를 전달받기 위한 콜백인터페이스.
	 * 
	 * @see HSPQueryBandIDsCB
	 */
	public static void queryBandIds(List<Long> memberNos, final HSPQueryBandIDsCB callback) {
		// This uses the same NeGame and BAND login check as queryHSPMemberNos.
		if (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) {
			HSPResHandler resHandler = new HSPUiResHandler() {
				@Override
				public void onReceive(Object context, HSPResult result, byte[] resData) {
					if (callback != null) {
						if (result.isSuccess()) {
							AnsGetOAuthIdListByMemberNoList ansMsg = new AnsGetOAuthIdListByMemberNoList();
							MashupMessageUtil.load(ansMsg, resData);
							if (ansMsg.header.status == 0) {
								@SuppressWarnings("all")
									Map<Long, String> bandIDsMap = new LinkedHashMap<Long, String>(ansMsg.oauthIdMap);
								callback.onBandIDsReceive(bandIDsMap, result);

							} else {
								callback.onBandIDsReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
							}
						} else {
							callback.onBandIDsReceive(null, result);
						}
					}
				}
			};

			ReqGetOAuthIdListByMemberNoList reqMsg = new ReqGetOAuthIdListByMemberNoList();
			MashupMessageUtil.makeHeader(reqMsg.header);
			// Only the header and the memberNo list are sent. No serviceDomain, oauthProvider or
			// gameNo is set here. memberNos must not be null.
			reqMsg.memberNoList.addAll(memberNos);
			MashupMessageUtil.request(reqMsg, resHandler);
		} else if (null != callback) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
					callback.onBandIDsReceive(null, HSPResult.getResult("SERVICEDOMAIN", 4109, errorMessage));
				}
			});
		}
	}

	/**
	 * HSP MemberNo List와 BAND ID List 사이에 1:N temp 연동 정보를 받기 위한 콜백인터페이스.
	 * 
	 */
	public interface HSPQueryBandIDsCB {
		/**
		* OAuth 정보를 받기 위한 콜백을 수행하는 메소드
		* @param bandIDsMap 조회하고자 하는 memberNo 와 bandIds map
		* @param hspResult HSPCore 클래스 응답 결과값을 캡슐화하는 HSPResult
		*/
		public void onBandIDsReceive(Map<Long, String> bandIDsMap, HSPResult hspResult);
	}

	/**
	 * BAND ID List와 HSP MemberNo List 사이에 1:N temp 연동 정보를 받기 위한 콜백인터페이스.
	 * 
	 */
	public interface HSPQueryHSPMemberNosCB {
		/**
		* HSP MemberNo List 정보를 받기 위한 콜백을 수행하는 메소드
		* @param memberNoMap 조회하고자 하는 bandId 와 memberNo Map
		* @param hspResult HSPCore 클래스 응답 결과값을 캡슐화하는 HSPResult
		* */
		public void onHSPMemberNosReceive(Map<String, Long> memberNoMap, HSPResult hspResult);
	}
}
