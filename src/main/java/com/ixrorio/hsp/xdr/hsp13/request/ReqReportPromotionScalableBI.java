/*
 * Sends a promotion report made of a version, member number, promotion id, device id, game number
 * and a string map of extra options. Because the map is a LinkedHashMap, entries go out in
 * insertion order and come back in the order read.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A promotion's BI report, with its options in param.
 */
public class ReqReportPromotionScalableBI extends HSPMessage {
	public static final int MESSAGE_ID = 0x1312;

	public String version = "";
	public long memberNo;
	public int promotionId;
	public String deviceId = "";
	public int gameNo;
	public final Map<String, String> param = new LinkedHashMap<String, String>();

	public ReqReportPromotionScalableBI() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeString(version);
		out.writeLong(memberNo);
		out.writeInt(promotionId);
		out.writeString(deviceId);
		out.writeInt(gameNo);
		out.writeInt(param.size());
		for (Map.Entry<String, String> entry : param.entrySet()) {
			out.writeString(entry.getKey());
			out.writeString(entry.getValue());
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		version = in.readString();
		memberNo = in.readLong();
		promotionId = in.readInt();
		deviceId = in.readString();
		gameNo = in.readInt();
		param.clear();
		// Key is read before value because Java evaluates arguments left to right; a repeated key
		// keeps its last value, so a count of 3 with one key twice leaves 2 entries.
		for (int i = in.readInt(); i > 0; i--) {
			param.put(in.readString(), in.readString());
		}
	}
}
