package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * The result that a financial organism gives for one holder-certificate request
 */
public class HolderCertCertifiedData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String requestId;
	public String sourceOperationNumber;
	public boolean certified;

	/**
	 * @param xml XML written by toXML
	 * @return the HolderCertCertifiedData that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static HolderCertCertifiedData getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, HolderCertCertifiedData.class);
	}
}
