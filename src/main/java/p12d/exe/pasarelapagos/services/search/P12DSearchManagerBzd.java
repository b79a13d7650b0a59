package p12d.exe.pasarelapagos.services.search;

import java.util.List;

import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.search.PaymentQuery;
import p12f.exe.search.PaymentSearchResultList;

/**
 * Search Manager Business Delegate
 */
public interface P12DSearchManagerBzd {
	/**
	 * @param query search criteria
	 * @return the PaymentStateData of the payments found, historic data left out
	 */
	public List doExecSearch(PaymentQuery query);
	/**
	 * @param historicDataRequired whether historic data is searched too
	 */
	public List doExecSearch(PaymentQuery query, boolean historicDataRequired);

	/**
	 * @return the payments found, historic data left out
	 */
	public PaymentSearchResultList doExecuteSearch(PaymentQuery query);
	public PaymentSearchResultList doExecuteSearch(PaymentQuery query, boolean historicDataRequired);

	/**
	 * @param csb CSB of a payment request
	 * @return the payment request, null where there is none
	 */
	public PeticionPago doExecGetPaymentRequest(String csb);
}
