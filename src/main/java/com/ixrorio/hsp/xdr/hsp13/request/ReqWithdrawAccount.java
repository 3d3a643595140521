package com.ixrorio.hsp.xdr.hsp13.request;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

/**
 * Removes the ticket's member with its IdP mappings.
 */
public class ReqWithdrawAccount extends HSPMessage {
	public static final int MESSAGE_ID = 0x1304;

	public ReqWithdrawAccount() {
		super(MESSAGE_ID);
	}
}
