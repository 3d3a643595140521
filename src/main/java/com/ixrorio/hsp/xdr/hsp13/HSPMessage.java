package com.ixrorio.hsp.xdr.hsp13;

import java.io.IOException;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

/**
 * An HSP 1.3 message: its header, then the fields of the message, in XDR form.
 */
public abstract class HSPMessage {
	public final MessageHeader header;

	protected HSPMessage(int msgId) {
		header = new MessageHeader(msgId);
	}

	public byte[] Save() throws IOException {
		XDROutputStream out = new XDROutputStream();
		out.writeInt(header.msgId);
		out.writeInt(header.status);
		out.writeString(header.ticket);
		saveBody(out);
		return out.toByteArray();
	}

	/** Reads the message from data at offset; the message id there must be this message's. */
	public void Load(byte[] data, int offset) throws IOException, XDRException {
		XDRInputStream in = new XDRInputStream(data, offset);
		int msgId = in.readInt();
		if (msgId != header.msgId) {
			throw new XDRException("message " + msgId + " where " + header.msgId + " was expected");
		}
		header.status = in.readInt();
		header.ticket = in.readString();
		loadBody(in);
	}

	/** Writes the message's fields; a message without fields writes nothing after its header. */
	protected void saveBody(XDROutputStream out) throws IOException {
	}

	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
	}
}
