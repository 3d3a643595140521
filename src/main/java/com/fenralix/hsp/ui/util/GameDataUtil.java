/*
 * Fills a request's header with makeHeader, sets its own fields and sends it through
 * MashupMessageUtil. The answer becomes GameData lists or an HSPGame that is handed to the
 * caller's callback. The two calls share no state, and each callback runs once, when its answer
 * comes.
 */
package com.fenralix.hsp.ui.util;

import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGame;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecentPlayedGames;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGame;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecentPlayedGames;
import com.ixrorio.hsp.xdr.hsp13.response.GameItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Games for the profile screens, from the HSP server.
 */
public class GameDataUtil {
	public interface RecentPlayedGameListCallback {
		/** The games the member played, last played first, and games the member has not played. */
		void onLoadRecentPlayedGameList(List<GameData> recentPlayedGameList, List<GameData> recommendGameList, HSPResult result);
	}

	public interface GetGameCallback {
		void onLoadGameName(HSPGame game, HSPResult result);
	}

	public static void getRecentPlayedGameList(long memberNo, final RecentPlayedGameListCallback callback) {
		ReqGetRecentPlayedGames request = new ReqGetRecentPlayedGames();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = memberNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetRecentPlayedGames>(new AnsGetRecentPlayedGames()) {
			@Override
			protected void onAnswer(AnsGetRecentPlayedGames answer, HSPResult result) {
				List<GameData> played = new ArrayList<GameData>();
				// Played games keep the server's order, and item.lastPlayedTime is read as
				// milliseconds since the epoch when it becomes a Date.
				for (GameItem item : answer.playedGameList) {
					played.add(new GameData(new HSPGame(item), new Date(item.lastPlayedTime)));
				}
				List<GameData> recommended = new ArrayList<GameData>();
				for (GameItem item : answer.recommendGameList) {
					// Recommended games carry no date, so their GameData has a null last-played
					// date, as for a game never played.
					recommended.add(new GameData(new HSPGame(item), null));
				}
				// The result is passed on as it came, and the callback decides what a failure
				// means.
				callback.onLoadRecentPlayedGameList(played, recommended, result);
			}
		});
	}

	/** The game of the number; an unknown game is the server's status. */
	public static void getGame(int gameNo, final GetGameCallback callback) {
		ReqGetGame request = new ReqGetGame();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = gameNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetGame>(new AnsGetGame()) {
			@Override
			protected void onAnswer(AnsGetGame answer, HSPResult result) {
				// A failed call gives a null game, so the callback must check the result or the
				// game before it uses the game.
				callback.onLoadGameName(result.isSuccess() ? new HSPGame(answer.game) : null, result);
			}
		});
	}
}
