package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A member's profile: nickname, photo address (empty without a photo), the game last played and
 * whether others may see the member online.
 */
public class ProfileItem {
	public long memberNo;
	public String nickname = "";
	public String photoUrl = "";
	public int recentPlayedGameNo;
	public boolean onlineExposed;

	public void save(XDROutputStream out) throws IOException {
		out.writeLong(memberNo);
		out.writeString(nickname);
		out.writeString(photoUrl);
		out.writeInt(recentPlayedGameNo);
		out.writeBoolean(onlineExposed);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		memberNo = in.readLong();
		nickname = in.readString();
		photoUrl = in.readString();
		recentPlayedGameNo = in.readInt();
		onlineExposed = in.readBoolean();
	}
}
