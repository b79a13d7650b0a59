/*
 * Carries the payments that a search found, in a list that starts empty, so a search with no match
 * serializes as an empty list through its parent.
 */
package p12f.exe.search;

import java.util.ArrayList;
import java.util.List;

import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * The payments that a search found
 */
public class PaymentSearchResultList extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public List<PaymentStateData> results = new ArrayList<PaymentStateData>();
}
