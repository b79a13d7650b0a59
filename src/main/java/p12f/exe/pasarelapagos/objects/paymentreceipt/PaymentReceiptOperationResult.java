package p12f.exe.pasarelapagos.objects.paymentreceipt;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * Outcome of a payment receipt request
 */
public class PaymentReceiptOperationResult extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String paymentReceiptOperationOid;
	public boolean operationResultOK;
	public String operationResult;
	public String operationResultOIDs;
	public String operationResultAditionalInfo;

	/**
	 * @param xml XML written by toXML
	 * @return the PaymentReceiptOperationResult that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static PaymentReceiptOperationResult getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, PaymentReceiptOperationResult.class);
	}
}
