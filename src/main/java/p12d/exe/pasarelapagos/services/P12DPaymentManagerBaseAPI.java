package p12d.exe.pasarelapagos.services;

/**
 * Base of {@link P12DPaymentManagerAPI}: reaches the gateway through the {@link P12DPaymentManagerBzd} that the configuration names for its oid.
 */
public abstract class P12DPaymentManagerBaseAPI extends P12DBaseAPI {
	protected P12DPaymentManagerBaseAPI(final String bzdOid) {
		super(bzdOid);
	}
}
