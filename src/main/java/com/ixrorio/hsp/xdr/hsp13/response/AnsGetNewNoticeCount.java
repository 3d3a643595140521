/*
 * Answers an unread notice count query, with CountAnswer supplying the body layout.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewNoticeCount;

/**
 * Answers ReqGetNewNoticeCount.
 */
public class AnsGetNewNoticeCount extends CountAnswer {
	public AnsGetNewNoticeCount() {
		super(ReqGetNewNoticeCount.MESSAGE_ID);
	}
}
