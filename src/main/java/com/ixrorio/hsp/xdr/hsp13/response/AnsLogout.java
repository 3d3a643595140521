package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;

import java.io.IOException;

/**
 * Answers ReqLogout.
 */
public class AnsLogout extends HSPMessage {
	public AnsLogout() {
		super(ReqLogout.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
	}
}
