package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.ArrayList;
import java.util.List;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * A package of holder-certificate requests
 */
public class HolderCertDataList extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String packageId;
	public List<HolderCertData> items = new ArrayList<HolderCertData>();

	/**
	 * @param xml XML written by toXML
	 * @return the HolderCertDataList that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static HolderCertDataList getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, HolderCertDataList.class);
	}
}
