package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Asks a game's achievements and which of them a member reached.
 */
public class ReqGetAchievements extends HSPMessage {
	public static final int MESSAGE_ID = 0x1421;

	public int gameNo;
	public long memberNo;

	public ReqGetAchievements() {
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
