package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;

import java.io.IOException;

/**
 * Answers ReqWithdrawAccount.
 */
public class AnsWithdrawAccount extends HSPMessage {
	public AnsWithdrawAccount() {
		super(ReqWithdrawAccount.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
	}
}
