package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;

import java.util.Map;

/**
 * Addresses of the toast login pages, from the launching zone's login page address of the brand.
 */
public class AuthPageUrlUtil {
	/**
	 * The toast login page that logs in through the IdP snsCd ("neid" is PAYCO); it ends by
	 * redirecting to the toast OAuth result.
	 */
	public static String getToastLoginPageUrl(String snsCd) {
		Map<String, Object> loginUrlMap = LncInfoManager.getLoginUrlMap();
		String loginUrl = (String) loginUrlMap.get(LncInfoManager.isToastUsBrand() ? "toastLoginUrl_US" : "toastLoginUrl");
		return loginUrl + "login.nhn?snsCd=" + snsCd
				+ "&clientId=" + LncInfoManager.getIdpClientId()
				+ "&clientType=OAUTH"
				+ "&svcUrl=&viewType=app_login";
	}
}
