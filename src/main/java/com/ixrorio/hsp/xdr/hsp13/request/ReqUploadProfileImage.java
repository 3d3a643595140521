/*
 * Uploads new profile image bytes for a member; the body is the member number followed by the
 * image as one byte block.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Makes a picture (PNG bytes) a member's profile photo.
 */
public class ReqUploadProfileImage extends HSPMessage {
	public static final int MESSAGE_ID = 0x1406;

	public long memberNo;
	/**
	 * Starts as an empty array rather than null.
	 */
	public byte[] image = new byte[0];

	public ReqUploadProfileImage() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeBytes(image);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
		// Replaces the array with the one read instead of filling the old one.
		image = in.readBytes();
	}
}
