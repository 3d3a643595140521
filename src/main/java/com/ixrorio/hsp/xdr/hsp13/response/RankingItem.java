package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A ranking of a game: the factor it ranks and its name.
 */
public class RankingItem {
	public int factor;
	public String name = "";

	public void save(XDROutputStream out) throws IOException {
		out.writeInt(factor);
		out.writeString(name);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		factor = in.readInt();
		name = in.readString();
	}
}
