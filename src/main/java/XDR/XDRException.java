package XDR;

/**
 * A message that cannot be decoded: its bytes end early or do not hold the message expected.
 */
public class XDRException extends Exception {
	private static final long serialVersionUID = 1L;

	public XDRException(String message) {
		super(message);
	}
}
