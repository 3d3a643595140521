package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * A request whose body is a game number and a member number; each message of that shape names its id.
 */
public abstract class GameMemberNoRequest extends HSPMessage {
	public int gameNo;
	public long memberNo;

	protected GameMemberNoRequest(int messageId) {
		super(messageId);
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
