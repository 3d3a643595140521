package com.ixrorio.hsp.xdr.hsp13.request;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

/**
 * Ends the session of the header's ticket.
 */
public class ReqLogout extends HSPMessage {
	public static final int MESSAGE_ID = 0x1303;

	public ReqLogout() {
		super(MESSAGE_ID);
	}
}
