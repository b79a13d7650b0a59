package p12f.exe.pasarelapagos.objects;

/**
 * An address, such as the one that an asynchronous answer is posted to
 */
public class Url extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String url;
}
