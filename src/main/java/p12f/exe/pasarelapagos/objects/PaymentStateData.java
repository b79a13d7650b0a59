package p12f.exe.pasarelapagos.objects;

import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * What the gateway knows of a payment: the request, its state and, once paid, its complete reference number (NRC)
 */
public class PaymentStateData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public PeticionPago peticionPago;
	public String estado;
	public String nrc;
}
