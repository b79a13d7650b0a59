package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.ArrayList;
import java.util.List;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * Several backend events sent together
 */
public class BackendEventList extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public List<BackendEvent> events = new ArrayList<BackendEvent>();

	/**
	 * @param xml XML written by toXML
	 * @return the BackendEventList that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static BackendEventList getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, BackendEventList.class);
	}
}
