package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewNoticeCount;

import java.io.IOException;

/**
 * Answers ReqGetNewNoticeCount.
 */
public class AnsGetNewNoticeCount extends HSPMessage {
	public int count;

	public AnsGetNewNoticeCount() {
		super(ReqGetNewNoticeCount.MESSAGE_ID);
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
