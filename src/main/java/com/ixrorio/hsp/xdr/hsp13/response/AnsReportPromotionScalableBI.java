package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;

/**
 * result 0 when the report was stored.
 */
public class AnsReportPromotionScalableBI extends ResultAnswer {
	public AnsReportPromotionScalableBI() {
		super(ReqReportPromotionScalableBI.MESSAGE_ID);
	}
}
