package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * An answer whose body is one count; each message of that shape names its id.
 */
public abstract class CountAnswer extends HSPMessage {
	public int count;

	protected CountAnswer(int messageId) {
		super(messageId);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(count);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		count = in.readInt();
	}
}
