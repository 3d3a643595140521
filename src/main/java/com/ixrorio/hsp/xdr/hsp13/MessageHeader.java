package com.ixrorio.hsp.xdr.hsp13;

/**
 * The header every HSP 1.3 message starts with: the message id (a request and its answer share
 * it), the answer's status (0 is success) and the login ticket of the member sending it.
 */
public class MessageHeader {
	public final int msgId;
	public int status;
	public String ticket = "";

	public MessageHeader(int msgId) {
		this.msgId = msgId;
	}
}
