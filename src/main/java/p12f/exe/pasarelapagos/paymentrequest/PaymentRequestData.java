package p12f.exe.pasarelapagos.paymentrequest;

import java.util.LinkedHashMap;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * The payment requests of one operation, by oid
 */
public class PaymentRequestData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public Map<String, PeticionPago> peticionesPago = new LinkedHashMap<String, PeticionPago>();
}
