package p12f.exe.pasarelapagos.objects;

/**
 * How the gateway presents itself to the citizen
 */
public class PresentationData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String idioma;
}
