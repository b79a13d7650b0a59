package p12f.exe.pasarelapagos.exceptions;

/**
 * The backend of the information provider failed to handle a gateway event.
 */
public class AdminException extends Exception {
	private static final long serialVersionUID = 1L;

	public AdminException(final String msg) {
		super(msg);
	}
}
