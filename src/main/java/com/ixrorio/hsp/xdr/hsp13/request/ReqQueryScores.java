/*
 * Asks where one member stands in chosen rankings of a game. The body is the member number, the
 * game number, then a count and one RankingKeyItem per ranking, and each item writes and reads its
 * own factor and period.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks a member's places in rankings of a game.
 */
public class ReqQueryScores extends HSPMessage {
	public static final int MESSAGE_ID = 0x1423;

	public long memberNo;
	public int gameNo;
	public final List<RankingKeyItem> rankingKeyList = new ArrayList<RankingKeyItem>();

	public ReqQueryScores() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeInt(gameNo);
		out.writeInt(rankingKeyList.size());
		for (RankingKeyItem item : rankingKeyList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
		gameNo = in.readInt();
		rankingKeyList.clear();
		// Each entry gets a fresh RankingKeyItem, so list elements never share state; a count of
		// zero or less loads none.
		for (int i = in.readInt(); i > 0; i--) {
			RankingKeyItem item = new RankingKeyItem();
			item.load(in);
			rankingKeyList.add(item);
		}
	}
}
