package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * Event that the gateway sends to the backend of the information provider about a payment
 */
public class BackendEvent extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String oid;

	/**
	 * @param xml XML written by toXML
	 * @return the BackendEvent that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static BackendEvent getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, BackendEvent.class);
	}
}
