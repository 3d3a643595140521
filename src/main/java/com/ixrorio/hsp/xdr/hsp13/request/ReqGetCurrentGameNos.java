package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks which game each member is playing now.
 */
public class ReqGetCurrentGameNos extends MemberNoListRequest {
	public static final int MESSAGE_ID = 0x1402;

	public ReqGetCurrentGameNos() {
		super(MESSAGE_ID);
	}
}
