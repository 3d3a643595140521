package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;

import java.io.IOException;

/**
 * result 0 for a first start, non-zero for a repeated one.
 */
public class AnsPromotionStart2 extends HSPMessage {
	public int result;

	public AnsPromotionStart2() {
		super(ReqPromotionStart2.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(result);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		result = in.readInt();
	}
}
