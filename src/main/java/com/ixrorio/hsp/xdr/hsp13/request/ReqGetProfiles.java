package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks the profiles of members.
 */
public class ReqGetProfiles extends MemberNoListRequest {
	public static final int MESSAGE_ID = 0x1401;

	public ReqGetProfiles() {
		super(MESSAGE_ID);
	}
}
