package p12f.exe.pasarelapagos.objects;

/**
 * A file's content in Base64
 */
public class Base64Content extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String fileName;
	public String content;
}
