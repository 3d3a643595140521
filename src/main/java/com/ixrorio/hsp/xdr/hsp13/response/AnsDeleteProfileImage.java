/*
 * Answers a profile image deletion under the request's message id, overriding neither body method.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteProfileImage;

/**
 * Answers ReqDeleteProfileImage.
 */
public class AnsDeleteProfileImage extends HSPMessage {
	public AnsDeleteProfileImage() {
		super(ReqDeleteProfileImage.MESSAGE_ID);
	}
}
