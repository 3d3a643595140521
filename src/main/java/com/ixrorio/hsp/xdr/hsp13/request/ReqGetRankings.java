/*
 * Requests a game's rankings, with the body layout inherited from GameNoRequest.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks a game's rankings.
 */
public class ReqGetRankings extends GameNoRequest {
	public static final int MESSAGE_ID = 0x1422;

	public ReqGetRankings() {
		super(MESSAGE_ID);
	}
}
