package p12f.exe.holdercert.utils.errors;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * An error that the gateway met while handling a holder-certificate request
 */
public class HolderCertInternalError extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String requestId;
	public String message;

	/**
	 * @param xml XML written by toXML
	 * @return the HolderCertInternalError that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static HolderCertInternalError getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, HolderCertInternalError.class);
	}
}
