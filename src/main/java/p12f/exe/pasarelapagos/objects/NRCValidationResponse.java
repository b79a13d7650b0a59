package p12f.exe.pasarelapagos.objects;

/**
 * Whether a complete reference number (NRC) belongs to a payment
 */
public class NRCValidationResponse extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public boolean valid;
}
