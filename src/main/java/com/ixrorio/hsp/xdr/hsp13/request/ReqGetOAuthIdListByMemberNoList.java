package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the IdP account ids mapped to member numbers.
 */
public class ReqGetOAuthIdListByMemberNoList extends HSPMessage {
	public static final int MESSAGE_ID = 0x1322;

	public final List<Long> memberNoList = new ArrayList<Long>();

	public ReqGetOAuthIdListByMemberNoList() {
		super(MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(memberNoList.size());
		for (Long item : memberNoList) {
			out.writeLong(item);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		memberNoList.clear();
		for (int i = in.readInt(); i > 0; i--) {
			memberNoList.add(in.readLong());
		}
	}
}
