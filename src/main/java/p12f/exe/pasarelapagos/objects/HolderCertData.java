package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * One holder-certificate request
 */
public class HolderCertData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String requestId;
	public String adminOid;
	public String holderCertType;
	public String finantialORGCode;
	public String cif;
	public String cuo;
	public String reference;
	public long timestamp;

	/**
	 * @param xml XML written by toXML
	 * @return the HolderCertData that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static HolderCertData getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, HolderCertData.class);
	}
}
