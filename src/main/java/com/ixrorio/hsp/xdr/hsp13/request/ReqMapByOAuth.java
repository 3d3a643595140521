package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Maps the ticket's member to an IdP account given by its OAuth token; overwrite takes the account over from a member it is mapped to.
 */
public class ReqMapByOAuth extends HSPMessage {
	public static final int MESSAGE_ID = 0x1302;

	public String oauthProvider = "";
	public String accessToken = "";
	public String accessTokenSecret = "";
	public boolean overwrite;

	public ReqMapByOAuth() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeString(oauthProvider);
		out.writeString(accessToken);
		out.writeString(accessTokenSecret);
		out.writeBoolean(overwrite);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		oauthProvider = in.readString();
		accessToken = in.readString();
		accessTokenSecret = in.readString();
		overwrite = in.readBoolean();
	}
}
