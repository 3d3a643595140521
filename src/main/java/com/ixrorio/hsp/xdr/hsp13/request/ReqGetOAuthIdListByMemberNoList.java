package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks the IdP account ids mapped to member numbers.
 */
public class ReqGetOAuthIdListByMemberNoList extends MemberNoListRequest {
	public static final int MESSAGE_ID = 0x1322;

	public ReqGetOAuthIdListByMemberNoList() {
		super(MESSAGE_ID);
	}
}
