package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * A request whose body is one member number; each message of that shape names its id.
 */
public abstract class MemberNoRequest extends HSPMessage {
	public long memberNo;

	protected MemberNoRequest(int messageId) {
		super(messageId);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
	}
}
