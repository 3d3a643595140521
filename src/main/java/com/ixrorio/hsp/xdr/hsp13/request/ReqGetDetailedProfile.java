package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks a member's detailed profile.
 */
public class ReqGetDetailedProfile extends MemberNoRequest {
	public static final int MESSAGE_ID = 0x1403;

	public ReqGetDetailedProfile() {
		super(MESSAGE_ID);
	}
}
