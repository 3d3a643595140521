package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * A request whose body is one game number; each message of that shape names its id.
 */
public abstract class GameNoRequest extends HSPMessage {
	public int gameNo;

	protected GameNoRequest(int messageId) {
		super(messageId);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(gameNo);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		gameNo = in.readInt();
	}
}
