package com.ixrorio.hsp.auth.lnc;

/**
 * One IdP entry of the launching zone: the game's id, secret and client id with that IdP.
 */
public class LncIdpInfo {
	private final String mId;
	private final String mSecret;
	private final String mClientId;

	LncIdpInfo(String id, String secret, String clientId) {
		mId = id;
		mSecret = secret;
		mClientId = clientId;
	}

	public String getId() {
		return mId;
	}

	public String getSecret() {
		return mSecret;
	}

	public String getClientId() {
		return mClientId;
	}
}
