package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;

/**
 * result 0 for a first start, non-zero for a repeated one.
 */
public class AnsPromotionStart2 extends ResultAnswer {
	public AnsPromotionStart2() {
		super(ReqPromotionStart2.MESSAGE_ID);
	}
}
