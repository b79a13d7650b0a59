package p12f.exe.pasarelapagos.objects;

/**
 * Authorisation that the account holder signed for a payment
 */
public class SignedAuth extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String firma;
}
