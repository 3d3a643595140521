/*
 * Answers an unread message count query, with CountAnswer supplying the body layout.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMessageCount;

/**
 * Answers ReqGetNewMessageCount.
 */
public class AnsGetNewMessageCount extends CountAnswer {
	public AnsGetNewMessageCount() {
		super(ReqGetNewMessageCount.MESSAGE_ID);
	}
}
