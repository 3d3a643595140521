package com.ixrorio.hsp.xdr.hsp13.request;

/**
 * Asks a game's achievements and which of them a member reached.
 */
public class ReqGetAchievements extends GameMemberNoRequest {
	public static final int MESSAGE_ID = 0x1421;

	public ReqGetAchievements() {
		super(MESSAGE_ID);
	}
}
