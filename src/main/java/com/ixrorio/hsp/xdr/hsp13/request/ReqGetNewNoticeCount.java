package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Asks how many of a game's notices a member has not read.
 */
public class ReqGetNewNoticeCount extends HSPMessage {
	public static final int MESSAGE_ID = 0x1432;

	public int gameNo;
	public long memberNo;

	public ReqGetNewNoticeCount() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(gameNo);
		out.writeLong(memberNo);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		gameNo = in.readInt();
		memberNo = in.readLong();
	}
}
