/*
 * Requests that a member's push notifications for a game be turned on or off; the body is the
 * member number, game number and allow flag, in that order both ways.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * Turns a member's push notifications of a game on or off.
 */
public class ReqSetPushNotification extends HSPMessage {
	public static final int MESSAGE_ID = 0x1433;

	public long memberNo;
	public int gameNo;
	/**
	 * true turns notifications on, false turns them off.
	 */
	public boolean allow;

	public ReqSetPushNotification() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeInt(gameNo);
		out.writeBoolean(allow);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
		gameNo = in.readInt();
		allow = in.readBoolean();
	}
}
