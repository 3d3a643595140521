/*
 * Answers a push notification setting change under the request's message id, overriding neither
 * body method.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPushNotification;

/**
 * Answers ReqSetPushNotification.
 */
public class AnsSetPushNotification extends HSPMessage {
	public AnsSetPushNotification() {
		super(ReqSetPushNotification.MESSAGE_ID);
	}
}
