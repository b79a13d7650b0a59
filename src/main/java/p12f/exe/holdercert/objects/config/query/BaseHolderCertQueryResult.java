package p12f.exe.holdercert.objects.config.query;

import java.util.ArrayList;
import java.util.List;

import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * The holder-certificate requests that a query found: single requests, and packages of requests
 */
public class BaseHolderCertQueryResult extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public List<HolderCertData> holderCerts = new ArrayList<HolderCertData>();
	public List<HolderCertDataList> packages = new ArrayList<HolderCertDataList>();
}
