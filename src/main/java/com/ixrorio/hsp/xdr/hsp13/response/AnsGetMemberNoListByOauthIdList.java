/*
 * Returns member numbers keyed by IdP account id, sent as a count and then id and number pairs,
 * kept in insertion order both ways by the LinkedHashMap.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IdP account id to member number, for the ids that are mapped.
 */
public class AnsGetMemberNoListByOauthIdList extends HSPMessage {
	public final Map<String, Long> memberNoMap = new LinkedHashMap<String, Long>();

	public AnsGetMemberNoListByOauthIdList() {
		super(ReqGetMemberNoListByOauthIdList.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(memberNoMap.size());
		for (Map.Entry<String, Long> entry : memberNoMap.entrySet()) {
			out.writeString(entry.getKey());
			out.writeLong(entry.getValue());
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNoMap.clear();
		for (int i = in.readInt(); i > 0; i--) {
			// The string key is read before the long value; a repeated id keeps the last number,
			// so three pairs with one id twice leave two entries.
			memberNoMap.put(in.readString(), in.readLong());
		}
	}
}
