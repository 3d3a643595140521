package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Ends the session of the header's ticket.
 */
public class ReqLogout extends HSPMessage {
	public static final int MESSAGE_ID = 0x1303;

	public ReqLogout() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
	}
}
