package p12d.exe.pasarelapagos.services;

/**
 * Creates {@link P12DPaymentManagerAPI}, whose constructor is package-private.
 */
public final class P12DPaymentManagerAPIFactory {
	/**
	 * Oid under which p12dt.properties.xml names the business delegate
	 */
	public static final String BZD_OID = "p12dPaymentManagerBzd";

	private P12DPaymentManagerAPIFactory() {
	}
	/**
	 * @return a new P12DPaymentManagerAPI that reaches the gateway through the delegate configured for BZD_OID
	 */
	public static P12DPaymentManagerAPI createAPI() {
		return new P12DPaymentManagerAPI(BZD_OID);
	}
}
