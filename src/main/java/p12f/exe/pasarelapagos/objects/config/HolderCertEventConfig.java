package p12f.exe.pasarelapagos.objects.config;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * Which holder-certificate events the caller wants to receive, one bit an event
 */
public class HolderCertEventConfig extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public int eventBitMap;
}
