package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;

import java.io.IOException;

/**
 * result 0 when the report was stored.
 */
public class AnsReportPromotionScalableBI extends HSPMessage {
	public int result;

	public AnsReportPromotionScalableBI() {
		super(ReqReportPromotionScalableBI.MESSAGE_ID);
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
