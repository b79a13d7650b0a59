package p12f.exe.pasarelapagos.paymentrequest;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * The backend's answer when the gateway asks it to initialize a payment from its CSB
 */
public class InitializeCSBPaymentResult extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public PeticionPago peticionPago;
}
