package p12f.exe.search;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * Search criteria for payments; a criterion left null matches every payment
 */
public class PaymentQuery extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String oid;
	public String csb;
	public String estado;
}
