package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Asks about a game.
 */
public class ReqGetGame extends HSPMessage {
	public static final int MESSAGE_ID = 0x1411;

	public int gameNo;

	public ReqGetGame() {
		super(MESSAGE_ID);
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
