package com.ixrorio.hsp.auth;

/**
 * The OAuth token an IdP gave the player, which the HSP server logs in or maps with. The server
 * takes the access token and its secret; the other values of an IdP's answer are not sent.
 */
public class OAuthData {
	private final String mAccessToken;
	private final String mAccessTokenSecret;

	private OAuthData(String accessToken, String accessTokenSecret) {
		mAccessToken = accessToken;
		mAccessTokenSecret = accessTokenSecret;
	}

	/** An OAuth 1 style token with its secret, as the toast token login answers it. */
	public static OAuthData createGlobalGameGSquareOAuthData(String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret, long expiresIn, String refreshToken) {
		return new OAuthData(accessToken, accessTokenSecret);
	}

	/** An OAuth 2 bearer token. */
	public static OAuthData createOAuth2Data(String accessToken) {
		return new OAuthData(accessToken, "");
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getAccessTokenSecret() {
		return mAccessTokenSecret;
	}
}
