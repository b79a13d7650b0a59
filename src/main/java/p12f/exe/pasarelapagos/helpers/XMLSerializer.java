package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.thoughtworks.xstream.XStream;

/**
 * Turns the shared objects into XML and back. Only the project's own types, and the basic types
 * that XStream allows by default, are read back.
 */
public final class XMLSerializer {
	private static final XStream XSTREAM = new XStream();
	static {
		XSTREAM.allowTypesByWildcard(new String[] {"p12f.**", "p12d.**"});
	}

	private XMLSerializer() {
	}
	/**
	 * @param obj object to write
	 * @return its XML
	 * @throws XOMarshallerException where it can't be written
	 */
	public static String toXML(final Object obj) throws XOMarshallerException {
		try {
			return XSTREAM.toXML(obj);
		} catch (RuntimeException ex) {
			throw new XOMarshallerException("Can't write " + obj.getClass().getName() + " as XML", ex);
		}
	}
	/**
	 * @param xml XML written by toXML
	 * @param type the type that the XML must hold
	 * @return the object read
	 * @throws XOMarshallerException where the XML is missing, malformed or holds another type
	 */
	public static <T> T fromXML(final String xml, final Class<T> type) throws XOMarshallerException {
		try {
			return type.cast(XSTREAM.fromXML(xml));
		} catch (RuntimeException ex) {
			throw new XOMarshallerException("Can't read a " + type.getName() + " from the XML", ex);
		}
	}
}
