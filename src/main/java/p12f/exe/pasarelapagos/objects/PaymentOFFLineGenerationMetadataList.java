package p12f.exe.pasarelapagos.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The files for offline payment generation that the gateway holds
 */
public class PaymentOFFLineGenerationMetadataList extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public List<Metadata> list = new ArrayList<Metadata>();

	/**
	 * One file for offline payment generation
	 */
	public static class Metadata extends XMLSerializable {
		private static final long serialVersionUID = 1L;
		public String adminOid;
		public String idToken;
		public String fileName;
		public long creationTime;
	}
}
