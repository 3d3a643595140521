/*
 * Returns two lists of GameItem entries, played games first and then recommended ones, each with
 * its own count. Both methods handle the lists in that order, and each entry saves and loads
 * itself.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecentPlayedGames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqGetRecentPlayedGames: the games the member played, last played first, and games to
 * recommend (the others).
 */
public class AnsGetRecentPlayedGames extends HSPMessage {
	public final List<GameItem> playedGameList = new ArrayList<GameItem>();
	public final List<GameItem> recommendGameList = new ArrayList<GameItem>();

	public AnsGetRecentPlayedGames() {
		super(ReqGetRecentPlayedGames.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(playedGameList.size());
		for (GameItem item : playedGameList) {
			item.save(out);
		}
		out.writeInt(recommendGameList.size());
		for (GameItem item : recommendGameList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		playedGameList.clear();
		// A count of zero or below leaves this list empty and moves straight on to the second
		// count.
		for (int i = in.readInt(); i > 0; i--) {
			GameItem item = new GameItem();
			item.load(in);
			playedGameList.add(item);
		}
		// The second count follows the last played item, so a wrong first count would misread
		// everything after it.
		recommendGameList.clear();
		for (int i = in.readInt(); i > 0; i--) {
			GameItem item = new GameItem();
			item.load(in);
			recommendGameList.add(item);
		}
	}
}
