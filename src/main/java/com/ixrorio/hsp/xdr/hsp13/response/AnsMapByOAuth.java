/*
 * Returns the member's id type, display name and extra data after an OAuth mapping, as three
 * strings written and read in that order.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMapByOAuth;

import java.io.IOException;

/**
 * The member's id type, display name and extra data after the mapping.
 */
public class AnsMapByOAuth extends HSPMessage {
	public String memberIdType = "";
	public String memberDisplayName = "";
	public String extraData = "";

	public AnsMapByOAuth() {
		super(ReqMapByOAuth.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeString(memberIdType);
		out.writeString(memberDisplayName);
		out.writeString(extraData);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		// Uses the same order as saveBody; the strings carry no names, so order alone decides
		// which field each value lands in.
		memberIdType = in.readString();
		memberDisplayName = in.readString();
		extraData = in.readString();
	}
}
