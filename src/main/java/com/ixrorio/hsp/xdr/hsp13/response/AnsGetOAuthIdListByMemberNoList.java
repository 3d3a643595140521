/*
 * Returns IdP account ids keyed by member number, sent as a count and then number and id pairs in
 * the map's insertion order.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Member number to IdP account id, for the members that are mapped.
 */
public class AnsGetOAuthIdListByMemberNoList extends HSPMessage {
	public final Map<Long, String> oauthIdMap = new LinkedHashMap<Long, String>();

	public AnsGetOAuthIdListByMemberNoList() {
		super(ReqGetOAuthIdListByMemberNoList.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(oauthIdMap.size());
		for (Map.Entry<Long, String> entry : oauthIdMap.entrySet()) {
			out.writeLong(entry.getKey());
			out.writeString(entry.getValue());
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		oauthIdMap.clear();
		for (int i = in.readInt(); i > 0; i--) {
			// Number is read before id by left-to-right argument evaluation; a repeated number
			// overwrites the earlier id, so the map size may fall below the count read, and a
			// later save then writes that smaller count.
			oauthIdMap.put(in.readLong(), in.readString());
		}
	}
}
