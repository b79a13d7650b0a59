/*
 * Lets the listener tests observe what the listener classes dispatch. Each subclass below sends
 * the handler name and arguments to got(), which turns them into comparable values and puts them
 * on one static queue shared by the HTTP and JMS tests. Tests take events in arrival order with
 * next(). They can set failNext to make one later handler call throw instead of recording.
 * zipped() builds the zip payloads that the tests send.
 */
package p12d.exe.pasarelapagos;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import example.PrintingBackendEventListener;
import example.PrintingHolderCertEventListener;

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
import p12f.exe.pasarelapagos.objects.XMLSerializable;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;

/**
 * Listener subclasses that record each event they get: the method's name, then its arguments
 * (objects as their XML, streams as their bytes).
 */
final class RecordingListeners {
	/**
	 * The queue is thread-safe and unbounded because handlers run on the server's or the broker's
	 * threads while the tests poll from their own.
	 */
	static final BlockingQueue<List<Object>> EVENTS = new LinkedBlockingQueue<List<Object>>();
	/** Set to make the next event's handler throw, as a failing handler would */
	static volatile boolean failNext;

	private RecordingListeners() {
	}
	static void got(final String method, final Object... args) {
		// The flag is cleared before throwing, so each setting produces one failure, and the
		// failed call records nothing.
		if (failNext) {
			failNext = false;
			throw new IllegalStateException(method + " failed");
		}
		List<Object> event = new ArrayList<Object>();
		event.add(method);
		try {
			for (Object arg : args) {
				// XML strings and ByteBuffers compare by content in List.equals, unlike the
				// objects and streams themselves; reading a stream here consumes it.
				event.add(arg instanceof XMLSerializable ? ((XMLSerializable)arg).toXML()
						: arg instanceof InputStream ? ByteBuffer.wrap(((InputStream)arg).readAllBytes()) : arg);
			}
		} catch (Exception ex) {
			// A conversion failure is recorded inside the event. The event still reaches the
			// queue, and the test's comparison fails with the exception shown.
			event.add(ex);
		}
		EVENTS.add(event);
	}
	/**
	 * @return the next event recorded, waiting for it 10 seconds at most
	 */
	static List<Object> next() throws InterruptedException {
		// poll returns null once the timeout passes, and the assertion turns that into a test
		// failure rather than a later NullPointerException.
		List<Object> event = EVENTS.poll(10, TimeUnit.SECONDS);
		assertNotNull(event, "no event arrived");
		return event;
	}
	/**
	 * @return the object's XML zipped, as the gateway sends lists
	 */
	static byte[] zipped(final XMLSerializable obj) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The single entry is named list.xml and holds UTF-8 XML. The stream must be closed before
		// toByteArray so that the zip's closing records are written.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("list.xml"));
			zip.write(obj.toXML().getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
	public static class Backend extends HTTPBackendEventListenerBase implements PrintingBackendEventListener {
		/**
		 * Each subclass overrides received so that everything dispatched through it is recorded
		 * through got.
		 */
		@Override public void received(final String event, final Object... args) { got(event, args); }
	}
	public static class JMSBackend extends JMSBackendEventListenerBase implements PrintingBackendEventListener {
		@Override public void received(final String event, final Object... args) { got(event, args); }
	}
	public static class HolderCert extends HttpHolderCertEventListenerBase implements PrintingHolderCertEventListener {
		@Override public void received(final String event, final Object... args) { got(event, args); }
	}
	public static class JMSHolderCert extends JMSHolderCertEventListenerBase implements PrintingHolderCertEventListener {
		@Override public void received(final String event, final Object... args) { got(event, args); }
	}
	public static class Receipt extends HttpPaymentReceiptEventListenerBase {
		/**
		 * The two receipt handlers are overridden directly, each recording under its own name: the
		 * OK one or the error one.
		 */
		@Override public void onGetPaymentReceipt(final PaymentReceiptOperationResult r) { got("onGetPaymentReceipt", r); }
		@Override public void onGetPaymentReceiptError(final PaymentReceiptOperationResult r) { got("onGetPaymentReceiptError", r); }
	}
}
