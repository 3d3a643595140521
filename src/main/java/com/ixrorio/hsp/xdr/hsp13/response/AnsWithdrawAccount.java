/*
 * Answers an account withdrawal under the request's message id, overriding neither body method.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;

/**
 * Answers ReqWithdrawAccount.
 */
public class AnsWithdrawAccount extends HSPMessage {
	public AnsWithdrawAccount() {
		super(ReqWithdrawAccount.MESSAGE_ID);
	}
}
