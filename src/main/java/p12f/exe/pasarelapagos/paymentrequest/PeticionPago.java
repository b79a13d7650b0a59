/*
 * Holds one payment request as XML-serializable data, which PaymentRequestData keeps by oid.
 */
package p12f.exe.pasarelapagos.paymentrequest;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * One payment request
 */
public class PeticionPago extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String id;
	/**
	 * The CSB by which P12DSearchManagerBzd.doExecGetPaymentRequest looks this request up.
	 */
	public String csb;
	public long importe;
}
