package p12f.exe.pasarelapagos.objects;

/**
 * Account that a payment is charged to
 */
public class AccountData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String numeroCuenta;
}
