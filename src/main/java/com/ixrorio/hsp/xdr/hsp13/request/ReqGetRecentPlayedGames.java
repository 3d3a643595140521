package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks the games a member played.
 */
public class ReqGetRecentPlayedGames extends MemberNoRequest {
	public static final int MESSAGE_ID = 0x1412;

	public ReqGetRecentPlayedGames() {
		super(MESSAGE_ID);
	}
}
