/*
 * Tests payment searches through the search API. One initialized and one paid payment share a CSB,
 * so the historic flag decides which ones a search by that CSB returns. Each search method is
 * checked both as a list and as the XML answer. The search API is built from a name, and an
 * unknown name makes a search fail.
 */
package facades;

import static facades.Fixtures.pay;
import static facades.Fixtures.read;
import static facades.Fixtures.requestData;
import static facades.Fixtures.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPI;
import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPIFactory;
import p12d.exe.pasarelapagos.services.search.P12DSearchManagerAPI;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.search.PaymentQuery;
import p12f.exe.search.PaymentSearchResultList;

/**
 * Searching payments through P12DSearchManagerAPI and the stand-in gateway
 */
class SearchFacadeTest {
	private static List<String> oids(final List<PaymentStateData> found) {
		// Maps the found states to their request ids and keeps their order.
		return found.stream().map(state -> state.peticionPago.id).toList();
	}

	@Test
	void searchesPaymentsWithAndWithoutHistoricData() throws Exception {
		P12DPaymentManagerAPI payments = P12DPaymentManagerAPIFactory.createAPI();
		String csb = unique("csb");
		String initialized = unique("pay");
		String paid = unique("pay");
		read(payments.initializePayment(requestData(initialized, csb, 300)), PaymentRequestData.class);
		// Both payments share one CSB; this one is paid, the other only initialized.
		pay(payments, paid, csb);

		P12DSearchManagerAPI search = new P12DSearchManagerAPI("p12dSearchManagerBzd");
		PaymentQuery query = new PaymentQuery();
		query.csb = csb;
		// Without the historic flag only the initialized payment is found. With true both come
		// back, the initialized one first.
		assertEquals(List.of(initialized), oids(search.search(query)));
		assertEquals(List.of(initialized, paid), oids(search.search(query, true)));
		// executeSearch answers the same ids as XML wrapped in a PaymentSearchResultList.
		assertEquals(List.of(initialized), oids(read(search.executeSearch(query), PaymentSearchResultList.class).results));
		assertEquals(List.of(initialized, paid), oids(read(search.executeSearch(query, true), PaymentSearchResultList.class).results));
		// Looking up by CSB returns the initialized payment's request.
		assertEquals(initialized, read(search.getPaymentRequest(csb), PeticionPago.class).id);
	}

	@Test
	void anOidWithNoDelegateConfiguredFails() {
		OperationResult unconfigured = new P12DSearchManagerAPI("unknown").executeSearch(new PaymentQuery());
		assertFalse(unconfigured.resultado.resultadoOK);
		// The failure message names the unconfigured search name.
		assertTrue(unconfigured.resultado.returnValue.contains("unknown"), unconfigured.resultado.returnValue);
	}
}
