package com.fenralix.hsp.ui.util;

import com.ixrorio.hsp.HSPGame;

import java.util.Date;

/**
 * A game in a member's game list and when the member last played it (null when never).
 */
public class GameData {
	/** The entry of an empty list: no game. */
	public static final GameData NULL_GAMEDATA = new GameData(null, null);

	private final HSPGame mGame;
	private final Date mLastPlayedDate;

	public GameData(HSPGame game, Date lastPlayedDate) {
		mGame = game;
		mLastPlayedDate = lastPlayedDate;
	}

	public HSPGame getGame() {
		return mGame;
	}

	public Date getLastPlayedDate() {
		return mLastPlayedDate;
	}

	@Override
	public String toString() {
		return "GameData[" + (mGame == null ? "none" : mGame.getGameName()) + ", " + mLastPlayedDate + "]";
	}
}
