/*
 * Returns the game number each member asked about is in, sent as a count followed by member-number
 * and game-number pairs. The LinkedHashMap keeps the pairs in the order they were put or read.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNos;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers ReqGetCurrentGameNos: member number to the game the member is logged in to, 0 when
 * offline.
 */
public class AnsGetCurrentGameNos extends HSPMessage {
	public final Map<Long, Integer> gameNoMap = new LinkedHashMap<Long, Integer>();

	public AnsGetCurrentGameNos() {
		super(ReqGetCurrentGameNos.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(gameNoMap.size());
		for (Map.Entry<Long, Integer> entry : gameNoMap.entrySet()) {
			out.writeLong(entry.getKey());
			out.writeInt(entry.getValue());
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		gameNoMap.clear();
		for (int i = in.readInt(); i > 0; i--) {
			// Key is read before value by left-to-right evaluation; a repeated member number
			// overwrites the earlier entry, so the map can end up smaller than the count read.
			gameNoMap.put(in.readLong(), in.readInt());
		}
	}
}
