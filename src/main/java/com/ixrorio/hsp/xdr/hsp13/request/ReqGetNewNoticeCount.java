package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks how many of a game's notices a member has not read.
 */
public class ReqGetNewNoticeCount extends GameMemberNoRequest {
	public static final int MESSAGE_ID = 0x1432;

	public ReqGetNewNoticeCount() {
		super(MESSAGE_ID);
	}
}
