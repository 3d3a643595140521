package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Deletes a member's profile photo.
 */
public class ReqDeleteProfileImage extends MemberNoRequest {
	public static final int MESSAGE_ID = 0x1405;

	public ReqDeleteProfileImage() {
		super(MESSAGE_ID);
	}
}
