/*
 * Answers a nickname change under the request's message id, overriding neither body method.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;

/**
 * Answers ReqSetNickname.
 */
public class AnsSetNickname extends HSPMessage {
	public AnsSetNickname() {
		super(ReqSetNickname.MESSAGE_ID);
	}
}
