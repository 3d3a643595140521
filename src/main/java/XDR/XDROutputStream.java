package XDR;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes values in XDR form (RFC 4506): big-endian 4-byte ints, 8-byte hypers, and strings (UTF-8)
 * and opaque bytes as a length then the bytes padded with zeros to a multiple of 4. A null string
 * is written empty.
 */
public class XDROutputStream {
	private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();
	private final DataOutputStream mOut = new DataOutputStream(mBytes);

	public void writeInt(int value) throws IOException {
		mOut.writeInt(value);
	}

	public void writeLong(long value) throws IOException {
		mOut.writeLong(value);
	}

	public void writeBoolean(boolean value) throws IOException {
		mOut.writeInt(value ? 1 : 0);
	}

	public void writeString(String value) throws IOException {
		writeBytes(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
	}

	public void writeBytes(byte[] bytes) throws IOException {
		mOut.writeInt(bytes.length);
		mOut.write(bytes);
		mOut.write(new byte[(4 - bytes.length % 4) % 4]);
	}

	public byte[] toByteArray() {
		return mBytes.toByteArray();
	}
}
