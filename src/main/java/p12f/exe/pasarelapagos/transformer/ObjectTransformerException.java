package p12f.exe.pasarelapagos.transformer;

/**
 * An object can't be turned into the form asked for.
 */
public class ObjectTransformerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ObjectTransformerException(final String msg) {
		super(msg);
	}
}
