package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Changes a member's nickname; the server refuses a filtered word or a name too long.
 */
public class ReqSetNickname extends HSPMessage {
	public static final int MESSAGE_ID = 0x1404;

	public long memberNo;
	public String nickname = "";

	public ReqSetNickname() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeString(nickname);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
		nickname = in.readString();
	}
}
