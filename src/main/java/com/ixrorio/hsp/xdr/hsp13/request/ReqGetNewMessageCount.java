package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks how many of a member's messages are unread.
 */
public class ReqGetNewMessageCount extends MemberNoRequest {
	public static final int MESSAGE_ID = 0x1431;

	public ReqGetNewMessageCount() {
		super(MESSAGE_ID);
	}
}
