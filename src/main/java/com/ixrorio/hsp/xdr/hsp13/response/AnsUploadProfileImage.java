/*
 * Returns the uploaded photo's location string as the whole body, under the request's message id.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUploadProfileImage;

import java.io.IOException;

/**
 * Answers ReqUploadProfileImage: the new photo's address.
 */
public class AnsUploadProfileImage extends HSPMessage {
	/**
	 * Stays empty until a caller sets it or loadBody reads it; saveBody writes it as it is.
	 */
	public String photoUrl = "";

	public AnsUploadProfileImage() {
		super(ReqUploadProfileImage.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeString(photoUrl);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		photoUrl = in.readString();
	}
}
