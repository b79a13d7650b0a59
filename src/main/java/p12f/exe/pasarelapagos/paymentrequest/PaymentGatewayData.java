package p12f.exe.pasarelapagos.paymentrequest;

import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * Everything that the gateway needs to take a citizen through a payment
 */
public class PaymentGatewayData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public PaymentRequestData paymentRequestData;
	public PresentationData presentationData;
	public ProtocolData protocolData;
}
