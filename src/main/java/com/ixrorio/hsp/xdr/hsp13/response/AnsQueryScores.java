/*
 * Returns a member's scores as a count-prefixed list of ScoreItem entries, each writing and
 * reading its own fields, under the request's message id.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqQueryScores;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqQueryScores: one score for each ranking asked in which the member has a score.
 */
public class AnsQueryScores extends HSPMessage {
	public final List<ScoreItem> scoreList = new ArrayList<ScoreItem>();

	public AnsQueryScores() {
		super(ReqQueryScores.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(scoreList.size());
		for (ScoreItem item : scoreList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		scoreList.clear();
		// One new ScoreItem is made per entry after the clear, so a reused instance never mixes
		// old and new scores; a count of zero or below loads none.
		for (int i = in.readInt(); i > 0; i--) {
			ScoreItem item = new ScoreItem();
			item.load(in);
			scoreList.add(item);
		}
	}
}
