/*
 * Answers a logout under the request's message id, overriding neither body method.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;

/**
 * Answers ReqLogout.
 */
public class AnsLogout extends HSPMessage {
	public AnsLogout() {
		super(ReqLogout.MESSAGE_ID);
	}
}
