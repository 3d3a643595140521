package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A request whose body is a list of member numbers; each message of that shape names its id.
 */
public abstract class MemberNoListRequest extends HSPMessage {
	public final List<Long> memberNoList = new ArrayList<Long>();

	protected MemberNoListRequest(int messageId) {
		super(messageId);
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
