package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Asks the games a member played.
 */
public class ReqGetRecentPlayedGames extends HSPMessage {
	public static final int MESSAGE_ID = 0x1412;

	public long memberNo;

	public ReqGetRecentPlayedGames() {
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
