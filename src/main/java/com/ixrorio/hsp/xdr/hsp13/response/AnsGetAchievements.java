/*
 * Returns a game's achievements for a member as a count-prefixed list of AchievementItem entries,
 * each writing and reading its own fields, under the request's message id.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchievements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqGetAchievements.
 */
public class AnsGetAchievements extends HSPMessage {
	public final List<AchievementItem> achievementList = new ArrayList<AchievementItem>();

	public AnsGetAchievements() {
		super(ReqGetAchievements.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(achievementList.size());
		for (AchievementItem item : achievementList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		achievementList.clear();
		// Each entry gets a fresh item; a count of zero or below leaves the list empty after the
		// clear above.
		for (int i = in.readInt(); i > 0; i--) {
			AchievementItem item = new AchievementItem();
			item.load(in);
			achievementList.add(item);
		}
	}
}
