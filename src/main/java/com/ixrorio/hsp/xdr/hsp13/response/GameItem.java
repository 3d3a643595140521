package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import java.io.IOException;

/**
 * A game: its number, name, Android package, icon address, whether it runs on this platform, and
 * when the member asked about last played it (ms since 1970; 0 when not asked or never).
 */
public class GameItem {
	public int gameNo;
	public String gameName = "";
	public String packageName = "";
	public String iconUrl = "";
	public boolean supported;
	public long lastPlayedTime;

	public void save(XDROutputStream out) throws IOException {
		out.writeInt(gameNo);
		out.writeString(gameName);
		out.writeString(packageName);
		out.writeString(iconUrl);
		out.writeBoolean(supported);
		out.writeLong(lastPlayedTime);
	}

	public void load(XDRInputStream in) throws IOException, XDRException {
		gameNo = in.readInt();
		gameName = in.readString();
		packageName = in.readString();
		iconUrl = in.readString();
		supported = in.readBoolean();
		lastPlayedTime = in.readLong();
	}
}
