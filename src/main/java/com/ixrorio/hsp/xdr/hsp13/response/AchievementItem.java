package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * An achievement of a game: its name, its score and whether the member asked about has reached it.
 */
public class AchievementItem {
	public String name = "";
	public int score;
	public boolean achieved;

	public void save(XDROutputStream out) throws IOException {
		out.writeString(name);
		out.writeInt(score);
		out.writeBoolean(achieved);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		name = in.readString();
		score = in.readInt();
		achieved = in.readBoolean();
	}
}
