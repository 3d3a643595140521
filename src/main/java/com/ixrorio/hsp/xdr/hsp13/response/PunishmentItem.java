package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A punishment of a member: its type (an HSPPunishmentType name), how many reports led to it and
 * when it ends (ms since 1970).
 */
public class PunishmentItem {
	public String type = "";
	public int count;
	public long endTime;

	public void save(XDROutputStream out) throws IOException {
		out.writeString(type);
		out.writeInt(count);
		out.writeLong(endTime);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		type = in.readString();
		count = in.readInt();
		endTime = in.readLong();
	}
}
