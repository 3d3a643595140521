package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Deletes a member's profile photo.
 */
public class ReqDeleteProfileImage extends HSPMessage {
	public static final int MESSAGE_ID = 0x1405;

	public long memberNo;

	public ReqDeleteProfileImage() {
		super(MESSAGE_ID);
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
