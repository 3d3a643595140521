/*
 * Returns the logged-in member's number, id, id type, display name and extra data, which saveBody
 * and loadBody move in that one order.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogin;

import java.io.IOException;

/**
 * The logged-in member; the header carries the member's new ticket.
 */
public class AnsLogin extends HSPMessage {
	public long memberNo;
	public String memberId = "";
	public String memberIdType = "";
	public String memberDisplayName = "";
	public String extraData = "";

	public AnsLogin() {
		super(ReqLogin.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeString(memberId);
		out.writeString(memberIdType);
		out.writeString(memberDisplayName);
		out.writeString(extraData);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		// Mirrors saveBody exactly; adding a field to one method and not the other would shift
		// every later string into the wrong field.
		memberNo = in.readLong();
		memberId = in.readString();
		memberIdType = in.readString();
		memberDisplayName = in.readString();
		extraData = in.readString();
	}
}
