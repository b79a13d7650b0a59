package p12d.exe.pasarelapagos.services.files;

/**
 * Creates {@link P12DFilesManagerAPI}, whose constructor is package-private.
 */
public final class P12DFilesManagerAPIFactory {
	/**
	 * Oid under which p12dt.properties.xml names the business delegate
	 */
	public static final String BZD_OID = "p12dFilesManagerBzd";

	private P12DFilesManagerAPIFactory() {
	}
	/**
	 * @return a new P12DFilesManagerAPI that reaches the gateway through the delegate configured for BZD_OID
	 */
	public static P12DFilesManagerAPI createAPI() {
		return new P12DFilesManagerAPI(BZD_OID);
	}
}
