/*
 * Returns one game's details by handing the whole body to a single GameItem.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGame;

import java.io.IOException;

/**
 * Answers ReqGetGame; an unknown game is a non-zero status.
 */
public class AnsGetGame extends HSPMessage {
	/**
	 * Final and created once, so loadBody fills this same object in place rather than replacing
	 * it.
	 */
	public final GameItem game = new GameItem();

	public AnsGetGame() {
		super(ReqGetGame.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		game.save(out);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		game.load(in);
	}
}
