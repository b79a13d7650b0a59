package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.io.Serializable;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * Base of the objects that travel to and from the gateway, as XML or inside JMS messages.
 */
public abstract class XMLSerializable implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * @return the object as XML, read back by the getObject method of its class
	 * @throws XOMarshallerException where it can't be written
	 */
	public String toXML() throws XOMarshallerException {
		return XMLSerializer.toXML(this);
	}
}
