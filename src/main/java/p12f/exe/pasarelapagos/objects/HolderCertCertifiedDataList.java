package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.ArrayList;
import java.util.List;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;

/**
 * The results for a package of holder-certificate requests
 */
public class HolderCertCertifiedDataList extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public String packageId;
	public List<HolderCertCertifiedData> items = new ArrayList<HolderCertCertifiedData>();

	/**
	 * @param xml XML written by toXML
	 * @return the HolderCertCertifiedDataList that it holds
	 * @throws XOMarshallerException where the XML holds none
	 */
	public static HolderCertCertifiedDataList getObject(final String xml) throws XOMarshallerException {
		return XMLSerializer.fromXML(xml, HolderCertCertifiedDataList.class);
	}
}
