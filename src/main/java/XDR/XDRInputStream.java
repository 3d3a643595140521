/*
 * Decodes XDR values from a byte array, starting at an offset, in the order they were written.
 * Each read advances one shared DataInputStream. A read past the end becomes an XDRException
 * instead of an EOFException.
 */
package XDR;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the values XDROutputStream writes; bytes that end early give an XDRException.
 */
public class XDRInputStream {
	private final DataInputStream mIn;

	public XDRInputStream(byte[] data, int offset) throws XDRException {
		// An offset equal to data.length is allowed and gives an empty stream, so the first read
		// fails with "message ends early".
		if (data == null || offset < 0 || offset > data.length) {
			throw new XDRException("no data at offset " + offset);
		}
		mIn = new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
	}

	public int readInt() throws IOException, XDRException {
		try {
			return mIn.readInt();
		} catch (EOFException e) {
			throw new XDRException("message ends early");
		}
	}

	public long readLong() throws IOException, XDRException {
		try {
			return mIn.readLong();
		} catch (EOFException e) {
			throw new XDRException("message ends early");
		}
	}

	public boolean readBoolean() throws IOException, XDRException {
		return readInt() != 0;
	}

	public String readString() throws IOException, XDRException {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public byte[] readBytes() throws IOException, XDRException {
		int length = readInt();
		// The length is checked against the bytes left before the array is allocated, so a
		// negative or oversized length fails here.
		if (length < 0 || length > mIn.available()) {
			throw new XDRException("bad length " + length);
		}
		byte[] bytes = new byte[length];
		mIn.readFully(bytes);
		// Skips the zero padding: a length of 5 gives (4 - 1) % 4 = 3 bytes, and a length of 8
		// gives 0.
		mIn.skipBytes((4 - length % 4) % 4);
		return bytes;
	}
}
