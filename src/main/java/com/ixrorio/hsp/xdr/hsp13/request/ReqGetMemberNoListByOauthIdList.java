/*
 * Requests member numbers for a list of IdP account ids, scoped by service domain, provider and
 * game number. saveBody writes the three scalars and then a count-prefixed id list, and loadBody
 * reads them back in that same order, so a change to one method must be mirrored in the other.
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
 * Asks the member numbers mapped to IdP account ids.
 */
public class ReqGetMemberNoListByOauthIdList extends HSPMessage {
	public static final int MESSAGE_ID = 0x1321;

	public String serviceDomain = "";
	public String oauthProvider = "";
	public int gameNo;
	public final List<String> oauthIdList = new ArrayList<String>();

	public ReqGetMemberNoListByOauthIdList() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeString(serviceDomain);
		out.writeString(oauthProvider);
		out.writeInt(gameNo);
		out.writeInt(oauthIdList.size());
		for (String item : oauthIdList) {
			out.writeString(item);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		serviceDomain = in.readString();
		oauthProvider = in.readString();
		gameNo = in.readInt();
		oauthIdList.clear();
		// A count of zero or below leaves the list empty, and the clear above keeps a reused
		// instance from keeping ids from an earlier load.
		for (int i = in.readInt(); i > 0; i--) {
			oauthIdList.add(in.readString());
		}
	}
}
