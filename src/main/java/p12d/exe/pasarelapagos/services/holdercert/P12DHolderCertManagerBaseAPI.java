package p12d.exe.pasarelapagos.services.holdercert;

import p12d.exe.pasarelapagos.services.P12DBaseAPI;

/**
 * Base of {@link P12DHolderCertManagerAPI}: reaches the gateway through the {@link P12DHolderCertManagerBzd} that the configuration names for its oid.
 */
public abstract class P12DHolderCertManagerBaseAPI extends P12DBaseAPI {
	protected P12DHolderCertManagerBaseAPI(final String bzdOid) {
		super(bzdOid);
	}
}
