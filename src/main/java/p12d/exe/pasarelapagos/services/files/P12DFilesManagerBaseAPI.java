package p12d.exe.pasarelapagos.services.files;

import p12d.exe.pasarelapagos.services.P12DBaseAPI;

/**
 * Base of {@link P12DFilesManagerAPI}: reaches the gateway through the {@link P12DFilesManagerBzd} that the configuration names for its oid.
 */
public abstract class P12DFilesManagerBaseAPI extends P12DBaseAPI {
	protected P12DFilesManagerBaseAPI(final String bzdOid) {
		super(bzdOid);
	}
}
