package p12d.exe.pasarelapagos.services.search;

import p12d.exe.pasarelapagos.services.P12DBaseAPI;

/**
 * Base of {@link P12DSearchManagerAPI}: reaches the gateway through the {@link P12DSearchManagerBzd} that the configuration names for its oid.
 */
public abstract class P12DSearchManagerBaseAPI extends P12DBaseAPI {
	protected P12DSearchManagerBaseAPI(final String bzdOid) {
		super(bzdOid);
	}
}
