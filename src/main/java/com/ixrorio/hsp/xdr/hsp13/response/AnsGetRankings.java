/*
 * Returns a game's rankings as a count-prefixed list of RankingItem entries, followed by the
 * factor and period of the representative ranking. Both methods handle the list first, so the two
 * scalars can only be read once every item has been consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqGetRankings: the rankings and the representative one's factor (-1 when none) and
 * period.
 */
public class AnsGetRankings extends HSPMessage {
	public final List<RankingItem> rankingList = new ArrayList<RankingItem>();
	public int repFactor;
	public String repPeriod = "";

	public AnsGetRankings() {
		super(ReqGetRankings.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(rankingList.size());
		for (RankingItem item : rankingList) {
			item.save(out);
		}
		out.writeInt(repFactor);
		out.writeString(repPeriod);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		rankingList.clear();
		for (int i = in.readInt(); i > 0; i--) {
			RankingItem item = new RankingItem();
			item.load(in);
			rankingList.add(item);
		}
		// Read only after the loop, to match saveBody, which writes these after the last item.
		repFactor = in.readInt();
		repPeriod = in.readString();
	}
}
