package p12d.exe.pasarelapagos.services.holdercert;

/**
 * Creates {@link P12DHolderCertManagerAPI}, whose constructor is package-private.
 */
public final class P12DHolderCertManagerAPIFactory {
	/**
	 * Oid under which p12dt.properties.xml names the business delegate
	 */
	public static final String BZD_OID = "p12dHolderCertManagerBzd";

	private P12DHolderCertManagerAPIFactory() {
	}
	/**
	 * @return a new P12DHolderCertManagerAPI that reaches the gateway through the delegate configured for BZD_OID
	 */
	public static P12DHolderCertManagerAPI createAPI() {
		return new P12DHolderCertManagerAPI(BZD_OID);
	}
}
