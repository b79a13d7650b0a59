package p12d.exe.pasarelapagos;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import p12d.exe.pasarelapagos.backendeventlistener.HTTPBackendEventListenerBase;
import p12d.exe.pasarelapagos.backendeventlistener.JMSBackendEventListenerBase;
import p12d.exe.pasarelapagos.holdercerteventlistener.HttpHolderCertEventListenerBase;
import p12d.exe.pasarelapagos.holdercerteventlistener.JMSHolderCertEventListenerBase;
import p12d.exe.pasarelapagos.services.paymentreceiptlistener.HttpPaymentReceiptEventListenerBase;
import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.XMLSerializable;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;

/**
 * Listener subclasses that record each event they get: the method's name, then its arguments
 * (objects as their XML, streams as their bytes).
 */
final class RecordingListeners {
	static final BlockingQueue<List<Object>> EVENTS = new LinkedBlockingQueue<List<Object>>();

	private RecordingListeners() {
	}
	static void got(final String method, final Object... args) {
		List<Object> event = new ArrayList<Object>();
		event.add(method);
		try {
			for (Object arg : args) {
				event.add(arg instanceof XMLSerializable ? ((XMLSerializable)arg).toXML()
						: arg instanceof InputStream ? ByteBuffer.wrap(((InputStream)arg).readAllBytes()) : arg);
			}
		} catch (Exception ex) {
			event.add(ex);
		}
		EVENTS.add(event);
	}
	/**
	 * @return the next event recorded, waiting for it 10 seconds at most
	 */
	static List<Object> next() throws InterruptedException {
		List<Object> event = EVENTS.poll(10, TimeUnit.SECONDS);
		assertNotNull(event, "no event arrived");
		return event;
	}
	/**
	 * @return the object's XML zipped, as the gateway sends lists
	 */
	static byte[] zipped(final XMLSerializable obj) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("list.xml"));
			zip.write(obj.toXML().getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
	public static class Backend extends HTTPBackendEventListenerBase {
		@Override public void onPayOK(final BackendEvent e) { got("onPayOK", e); }
		@Override public void onPayOK(final BackendEventList l) { got("onPayOK", l); }
		@Override public void onPayNOK(final BackendEvent e) { got("onPayNOK", e); }
		@Override public void onPayNOK(final BackendEventList l) { got("onPayNOK", l); }
		@Override public void onRefundOK(final BackendEvent e) { got("onRefundOK", e); }
		@Override public void onRefundOK(final BackendEventList l) { got("onRefundOK", l); }
		@Override public void onRefundApprovedOK(final BackendEvent e) { got("onRefundApprovedOK", e); }
		@Override public void onRefundApprovedOK(final BackendEventList l) { got("onRefundApprovedOK", l); }
		@Override public void onRefundApprovedNOK(final BackendEvent e) { got("onRefundApprovedNOK", e); }
		@Override public void onRefundApprovedNOK(final BackendEventList l) { got("onRefundApprovedNOK", l); }
		@Override public void onEnforcedOK(final BackendEvent e) { got("onEnforcedOK", e); }
		@Override public void onEnforcedOK(final BackendEventList l) { got("onEnforcedOK", l); }
		@Override public void onEnforcedApprovedOK(final BackendEvent e) { got("onEnforcedApprovedOK", e); }
		@Override public void onEnforcedApprovedOK(final BackendEventList l) { got("onEnforcedApprovedOK", l); }
		@Override public void onEnforcedApprovedNOK(final BackendEvent e) { got("onEnforcedApprovedNOK", e); }
		@Override public void onEnforcedApprovedNOK(final BackendEventList l) { got("onEnforcedApprovedNOK", l); }
	}
	public static class JMSBackend extends JMSBackendEventListenerBase {
		@Override public void onPayOK(final BackendEvent e) { got("onPayOK", e); }
		@Override public void onPayOK(final BackendEventList l) { got("onPayOK", l); }
		@Override public void onPayNOK(final BackendEvent e) { got("onPayNOK", e); }
		@Override public void onPayNOK(final BackendEventList l) { got("onPayNOK", l); }
		@Override public void onRefundOK(final BackendEvent e) { got("onRefundOK", e); }
		@Override public void onRefundOK(final BackendEventList l) { got("onRefundOK", l); }
		@Override public void onRefundApprovedOK(final BackendEvent e) { got("onRefundApprovedOK", e); }
		@Override public void onRefundApprovedOK(final BackendEventList l) { got("onRefundApprovedOK", l); }
		@Override public void onRefundApprovedNOK(final BackendEvent e) { got("onRefundApprovedNOK", e); }
		@Override public void onRefundApprovedNOK(final BackendEventList l) { got("onRefundApprovedNOK", l); }
		@Override public void onEnforcedOK(final BackendEvent e) { got("onEnforcedOK", e); }
		@Override public void onEnforcedOK(final BackendEventList l) { got("onEnforcedOK", l); }
		@Override public void onEnforcedApprovedOK(final BackendEvent e) { got("onEnforcedApprovedOK", e); }
		@Override public void onEnforcedApprovedOK(final BackendEventList l) { got("onEnforcedApprovedOK", l); }
		@Override public void onEnforcedApprovedNOK(final BackendEvent e) { got("onEnforcedApprovedNOK", e); }
		@Override public void onEnforcedApprovedNOK(final BackendEventList l) { got("onEnforcedApprovedNOK", l); }
	}
	public static class HolderCert extends HttpHolderCertEventListenerBase {
		@Override public void onInitializeHolderCert(final HolderCertData d) { got("onInitializeHolderCert", d); }
		@Override public void onInitializeMultipleHolderCert(final HolderCertDataList l) { got("onInitializeMultipleHolderCert", l); }
		@Override public void onInitializeMultipleHolderCert(final InputStream z) { got("onInitializeMultipleHolderCert", z); }
		@Override public void onInitializeMultipleHolderCertBatch(final HolderCertDataList l) { got("onInitializeMultipleHolderCertBatch", l); }
		@Override public void onInitializeMultipleHolderCertBatch(final InputStream z) { got("onInitializeMultipleHolderCertBatch", z); }
		@Override public void onSendHolderCertToFinantialORG(final String o, final HolderCertData d) { got("onSendHolderCertToFinantialORG", o, d); }
		@Override public void onSendMultipelHolderCertToFinantialORG(final String o, final HolderCertDataList l) { got("onSendMultipelHolderCertToFinantialORG", o, l); }
		@Override public void onSendMultipelHolderCertToFinantialORG(final String o, final InputStream z) { got("onSendMultipelHolderCertToFinantialORG", o, z); }
		@Override public void onSendMultipelHolderCertToFinantialORGBatch(final String o, final HolderCertDataList l) { got("onSendMultipelHolderCertToFinantialORGBatch", o, l); }
		@Override public void onSendMultipelHolderCertToFinantialORGBatch(final String o, final InputStream z) { got("onSendMultipelHolderCertToFinantialORGBatch", o, z); }
		@Override public void onSetHolderCertResult(final HolderCertCertifiedData d) { got("onSetHolderCertResult", d); }
		@Override public void onSetMultipleHolderCertPartialResult(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertPartialResult", l); }
		@Override public void onSetMultipleHolderCertPartialResult(final InputStream z) { got("onSetMultipleHolderCertPartialResult", z); }
		@Override public void onSetMultipleHolderCertPartialResultBatch(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertPartialResultBatch", l); }
		@Override public void onSetMultipleHolderCertPartialResultBatch(final InputStream z) { got("onSetMultipleHolderCertPartialResultBatch", z); }
		@Override public void onSetMultipleHolderCertResult(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertResult", l); }
		@Override public void onSetMultipleHolderCertResult(final InputStream z) { got("onSetMultipleHolderCertResult", z); }
		@Override public void onSetMultipleHolderCertResultBatch(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertResultBatch", l); }
		@Override public void onSetMultipleHolderCertResultBatch(final InputStream z) { got("onSetMultipleHolderCertResultBatch", z); }
		@Override public void onError(final HolderCertInternalError e) { got("onError", e); }
	}
	public static class JMSHolderCert extends JMSHolderCertEventListenerBase {
		@Override public void onInitializeHolderCert(final HolderCertData d) { got("onInitializeHolderCert", d); }
		@Override public void onInitializeMultipleHolderCert(final HolderCertDataList l) { got("onInitializeMultipleHolderCert", l); }
		@Override public void onInitializeMultipleHolderCert(final InputStream z) { got("onInitializeMultipleHolderCert", z); }
		@Override public void onInitializeMultipleHolderCertBatch(final HolderCertDataList l) { got("onInitializeMultipleHolderCertBatch", l); }
		@Override public void onInitializeMultipleHolderCertBatch(final InputStream z) { got("onInitializeMultipleHolderCertBatch", z); }
		@Override public void onSendHolderCertToFinantialORG(final String o, final HolderCertData d) { got("onSendHolderCertToFinantialORG", o, d); }
		@Override public void onSendMultipelHolderCertToFinantialORG(final String o, final HolderCertDataList l) { got("onSendMultipelHolderCertToFinantialORG", o, l); }
		@Override public void onSendMultipelHolderCertToFinantialORG(final String o, final InputStream z) { got("onSendMultipelHolderCertToFinantialORG", o, z); }
		@Override public void onSendMultipelHolderCertToFinantialORGBatch(final String o, final HolderCertDataList l) { got("onSendMultipelHolderCertToFinantialORGBatch", o, l); }
		@Override public void onSendMultipelHolderCertToFinantialORGBatch(final String o, final InputStream z) { got("onSendMultipelHolderCertToFinantialORGBatch", o, z); }
		@Override public void onSetHolderCertResult(final HolderCertCertifiedData d) { got("onSetHolderCertResult", d); }
		@Override public void onSetMultipleHolderCertPartialResult(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertPartialResult", l); }
		@Override public void onSetMultipleHolderCertPartialResult(final InputStream z) { got("onSetMultipleHolderCertPartialResult", z); }
		@Override public void onSetMultipleHolderCertPartialResultBatch(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertPartialResultBatch", l); }
		@Override public void onSetMultipleHolderCertPartialResultBatch(final InputStream z) { got("onSetMultipleHolderCertPartialResultBatch", z); }
		@Override public void onSetMultipleHolderCertResult(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertResult", l); }
		@Override public void onSetMultipleHolderCertResult(final InputStream z) { got("onSetMultipleHolderCertResult", z); }
		@Override public void onSetMultipleHolderCertResultBatch(final HolderCertCertifiedDataList l) { got("onSetMultipleHolderCertResultBatch", l); }
		@Override public void onSetMultipleHolderCertResultBatch(final InputStream z) { got("onSetMultipleHolderCertResultBatch", z); }
		@Override public void onError(final HolderCertInternalError e) { got("onError", e); }
	}
	public static class Receipt extends HttpPaymentReceiptEventListenerBase {
		@Override public void onGetPaymentReceipt(final PaymentReceiptOperationResult r) { got("onGetPaymentReceipt", r); }
		@Override public void onGetPaymentReceiptError(final PaymentReceiptOperationResult r) { got("onGetPaymentReceiptError", r); }
	}
}
