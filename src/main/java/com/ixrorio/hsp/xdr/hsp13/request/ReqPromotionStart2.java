/*
 * Reports that a member started a promotion on a device, sending the member number, game number,
 * promotion id and device id in that order from both saveBody and loadBody.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Tells that a member started a promotion on a device.
 */
public class ReqPromotionStart2 extends HSPMessage {
	public static final int MESSAGE_ID = 0x1311;

	public long memberNo;
	public int gameNo;
	public int promotionId;
	public String deviceId = "";

	public ReqPromotionStart2() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeInt(gameNo);
		out.writeInt(promotionId);
		out.writeString(deviceId);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		// Mirrors saveBody field by field; the long comes first, so reading an int first would
		// misalign everything after it.
		memberNo = in.readLong();
		gameNo = in.readInt();
		promotionId = in.readInt();
		deviceId = in.readString();
	}
}
