package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMessageCount;

import java.io.IOException;

/**
 * Answers ReqGetNewMessageCount.
 */
public class AnsGetNewMessageCount extends HSPMessage {
	public int count;

	public AnsGetNewMessageCount() {
		super(ReqGetNewMessageCount.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(count);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		count = in.readInt();
	}
}
