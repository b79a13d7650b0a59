package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * Event that the gateway raises while a citizen pays
 */
public class GatewayEvent extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String csb;

	/**
	 * @param xml XML written by toXML
	 * @return the GatewayEvent that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static GatewayEvent getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, GatewayEvent.class);
	}
}
