/*
 * Tests the payment API: initializing payments with either request type, registering, paying,
 * looking payments up by NRC and CSB, validating an NRC, and getting receipts. A receipt can come
 * straight back from the call, or be posted to a callback servlet on an embedded server. Each test
 * uses unique oids and CSBs so payments from other tests never match.
 */
package facades;

import static facades.Fixtures.pay;
import static facades.Fixtures.read;
import static facades.Fixtures.requestData;
import static facades.Fixtures.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.JettyHost;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPI;
import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPIFactory;
import p12d.exe.pasarelapagos.services.paymentreceiptlistener.HttpPaymentReceiptEventListenerBase;
import p12f.exe.pasarelapagos.objects.NRCValidationResponse;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.Url;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * Payments, their state and NRC, and their receipts, through P12DPaymentManagerAPI and the stand-in gateway
 */
class PaymentsFacadeTest {
	private final P12DPaymentManagerAPI api = P12DPaymentManagerAPIFactory.createAPI();

	@Test
	void initializesRegistersAndPaysWithAndWithoutSecurityContext() throws Exception {
		String oid = unique("pay");
		PaymentRequestData initialized = read(api.initializePayment(requestData(oid, "csb-" + oid, 1000)), PaymentRequestData.class);
		// Initialization fills in the request's id, which equals the oid the request was keyed by.
		assertEquals(oid, initialized.peticionesPago.get(oid).id);

		String gatewayOid = unique("pay");
		PaymentGatewayData gatewayData = new PaymentGatewayData();
		gatewayData.paymentRequestData = requestData(gatewayOid, "csb-" + gatewayOid, 1000);
		// The PaymentGatewayData overload answers with the same wrapper, its request initialized
		// in the same way.
		assertEquals(gatewayOid, read(api.initializePayment(gatewayData), PaymentGatewayData.class).paymentRequestData.peticionesPago.get(gatewayOid).id);

		OperationResult registered = api.initializeAndRegisterPayment(requestData(gatewayOid, "csb-" + gatewayOid, 1000), new ProtocolData(), new PresentationData());
		// Registering a payment leaves it in state "registered", unlike pay, which ends in "paid".
		assertEquals("registered", read(registered, PaymentData.class).pagos.get(0).estado);

		// Setting a security context before paying does not stop the payment.
		api.init(new SecurityContext());
		PaymentStateData paid = pay(api, oid, "csb-" + oid);
		assertEquals("paid", paid.estado);
		// An NRC is exactly 16 digits.
		assertTrue(paid.nrc.matches("\\d{16}"), paid.nrc);
	}

	@Test
	void findsThePaymentByNrcAndCsbAndValidatesItsNrc() throws Exception {
		String oid = unique("pay");
		String nrc = pay(api, oid, "csb-" + oid).nrc;
		assertEquals(oid, read(api.getPaymentStateDataByNRC(nrc), PaymentStateData.class).peticionPago.id);
		assertEquals(nrc, read(api.getPaymentStateDataByCSB("csb-" + oid), PaymentStateData.class).nrc);
		// Rebuilt with the same csb and amount 2500 that pay used, so it describes the same
		// payment the NRC was issued for.
		PeticionPago own = requestData(oid, "csb-" + oid, 2500).peticionesPago.get(oid);
		assertTrue(read(api.isValidNRC(own, nrc), NRCValidationResponse.class).valid);
		String other = pay(api, unique("pay"), unique("csb")).nrc;
		// The NRC of another payment is not valid for this request.
		assertFalse(read(api.isValidNRC(own, other), NRCValidationResponse.class).valid);
	}

	@Test
	void anUnknownCsbFails() throws Exception {
		String csb = unique("csb");
		OperationResult unknown = api.getPaymentStateDataByCSB(csb);
		assertFalse(unknown.resultado.resultadoOK);
		// The failure message names the CSB that was not found.
		assertTrue(unknown.resultado.returnValue.contains(csb), unknown.resultado.returnValue);
	}

	@Test
	void getsReceiptsAtOnceAndThroughTheCallback() throws Exception {
		String oid = unique("pay");
		read(api.initializePayment(requestData(oid, "csb-" + oid, 700)), PaymentRequestData.class);
		// One known oid and one unknown oid are asked for in the same call.
		PaymentReceiptOperationResult receipt = read(api.getPaymentReceipt(null, List.of(oid, "missing-" + oid)), PaymentReceiptOperationResult.class);
		// The overall result is NOK. operationResultOIDs lists only the known oid, and the
		// additional info names the missing one.
		assertEquals("NOK", receipt.operationResult);
		assertEquals(oid, receipt.operationResultOIDs);
		assertTrue(receipt.operationResultAditionalInfo.contains("missing-" + oid));

		CountDownLatch posted = new CountDownLatch(1);
		// The one-element array lets the anonymous listener hand the result back, since a captured
		// local must be effectively final. The latch makes the test thread wait for it.
		PaymentReceiptOperationResult[] received = new PaymentReceiptOperationResult[1];
		try (JettyHost host = new JettyHost()) {
			Url callBack = new Url();
			// The listener servlet is mounted at /receipts, and the server's base address plus
			// that path becomes the callback URL.
			callBack.url = host.add("/receipts", new HttpPaymentReceiptEventListenerBase() {
				@Override
				public void onGetPaymentReceipt(final PaymentReceiptOperationResult result) {
					received[0] = result;
					posted.countDown();
				}
			}).start(0) + "/receipts";
			OperationResult asked = api.getPaymentReceipt(null, callBack, List.of(oid));
			assertTrue(asked.resultado.resultadoOK, asked.resultado.returnValue);
			// Waits at most 10 seconds and fails if no POST arrives. Leaving the try closes the
			// server.
			assertTrue(posted.await(10, TimeUnit.SECONDS));
			assertEquals(asked.resultado.returnValue, received[0].paymentReceiptOperationOid);
			assertEquals(oid, received[0].operationResultOIDs);
		}
	}

	@Test
	void aReceiptOfNoPaymentFails() {
		Url callBack = new Url();
		callBack.url = "http://localhost/receipts";
		// Both overloads refuse an empty oid list with the same message, so the callback URL is
		// never used.
		for (OperationResult none : List.of(api.getPaymentReceipt(null, List.of()), api.getPaymentReceipt(null, callBack, List.of()))) {
			assertFalse(none.resultado.resultadoOK);
			assertEquals("paymentOids parameter is NULL", none.resultado.returnValue);
		}
	}
}
