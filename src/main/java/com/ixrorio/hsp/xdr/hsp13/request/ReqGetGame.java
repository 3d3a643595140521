package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks about a game.
 */
public class ReqGetGame extends GameNoRequest {
	public static final int MESSAGE_ID = 0x1411;

	public ReqGetGame() {
		super(MESSAGE_ID);
	}
}
