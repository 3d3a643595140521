package com.ixrorio.hsp.core;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;

/**
 * The service domain the game runs in and the IdPs it logs in with, from the launching zone.
 */
public class HSPServiceDomain {
	private static final String NEGAME = "NEGAME";

	public static String getServiceDomain() {
		return LncInfoManager.getServiceDomain();
	}

	public static boolean isNeGame() {
		return NEGAME.equalsIgnoreCase(getServiceDomain());
	}

	/** Whether the launching zone lists the IdP, by its code ("band", "facebook", "toast"). */
	public static boolean isIdpLogin(String idpCode) {
		return LncInfoManager.getIdpInfo(idpCode) != null;
	}
}
