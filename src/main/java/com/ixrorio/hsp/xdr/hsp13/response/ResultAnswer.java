package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

import java.io.IOException;

/**
 * An answer whose body is one result code; each message of that shape names its id.
 */
public abstract class ResultAnswer extends HSPMessage {
	public int result;

	protected ResultAnswer(int messageId) {
		super(messageId);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(result);
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		result = in.readInt();
	}
}
