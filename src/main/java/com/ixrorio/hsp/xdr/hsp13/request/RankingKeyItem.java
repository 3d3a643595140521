package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A ranking asked about: its factor and period (an HSPRankingPeriod name).
 */
public class RankingKeyItem {
	public int factor;
	public String period = "";

	public void save(XDROutputStream out) throws IOException {
		out.writeInt(factor);
		out.writeString(period);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		factor = in.readInt();
		period = in.readString();
	}
}
