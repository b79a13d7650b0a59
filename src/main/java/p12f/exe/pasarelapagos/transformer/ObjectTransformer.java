package p12f.exe.pasarelapagos.transformer;

/**
 * Turns the gateway's objects into the forms that older gateway versions use.
 */
public class ObjectTransformer {
	/**
	 * The version-1 gateway knows a payment by its oid's letters and digits alone, in capitals:
	 * "pay-2024.0001" becomes "PAY20240001".
	 * @param oid oid of a payment
	 * @return the oid in the version-1 form
	 * @throws ObjectTransformerException where the oid is null or has no letter or digit
	 */
	public String getOldOIDFormat(final String oid) throws ObjectTransformerException {
		String oldOid = oid == null ? "" : oid.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
		if (oldOid.isEmpty()) {
			throw new ObjectTransformerException("The oid '" + oid + "' has no version-1 form");
		}
		return oldOid;
	}
}
