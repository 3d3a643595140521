package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A member's place in a ranking: the ranking's factor and period (an HSPRankingPeriod name), the
 * member's score and the grade, the top percentage the member's score stands in.
 */
public class ScoreItem {
	public int factor;
	public String period = "";
	public long score;
	public int grade;

	public void save(XDROutputStream out) throws IOException {
		out.writeInt(factor);
		out.writeString(period);
		out.writeLong(score);
		out.writeInt(grade);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		factor = in.readInt();
		period = in.readString();
		score = in.readLong();
		grade = in.readInt();
	}
}
