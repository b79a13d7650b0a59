package p12f.exe.pasarelapagos.objects;

/**
 * Where the gateway sends the citizen back to
 */
public class ProtocolData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String urlRetorno;
}
