/*
 * Carries a login request made of a game number, device id, provider name, and an OAuth token with
 * its secret. saveBody and loadBody move these five fields in one fixed order, so adding or moving
 * a field in either method means changing the other to match.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Logs a member in: a guest by its device (oauthProvider "guest"), or by an IdP's OAuth token.
 */
public class ReqLogin extends HSPMessage {
	public static final int MESSAGE_ID = 0x1301;

	public int gameNo;
	public String deviceId = "";
	public String oauthProvider = "";
	public String accessToken = "";
	public String accessTokenSecret = "";

	public ReqLogin() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(gameNo);
		out.writeString(deviceId);
		out.writeString(oauthProvider);
		out.writeString(accessToken);
		out.writeString(accessTokenSecret);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		// Reads in exactly the order saveBody writes, because the strings carry no names; swapping
		// two reads would put each value into the wrong field.
		gameNo = in.readInt();
		deviceId = in.readString();
		oauthProvider = in.readString();
		accessToken = in.readString();
		accessTokenSecret = in.readString();
	}
}
