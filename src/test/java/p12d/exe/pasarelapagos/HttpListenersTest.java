/*
 * Exercises the HTTP event listeners end to end. One JettyHost, started once for all tests, serves
 * the three recording listeners and ExampleGatewayEventListener at fixed paths. A single
 * HttpClient posts to them either URL-encoded forms or a hand-built multipart body shaped like the
 * gateway's calls. Tests on the recording listeners then read the shared RecordingListeners queue
 * through next() and compare the handler name and its arguments as XML or bytes; the
 * gateway-listener tests read the HTTP response instead. Because the queue is shared, each
 * successful post must record exactly one event for next() to pair with it.
 */
package p12d.exe.pasarelapagos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static p12d.exe.pasarelapagos.RecordingListeners.next;

import example.ExampleGatewayEventListener;
import example.JettyHost;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.StringJoiner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;
import p12f.exe.pasarelapagos.objects.GatewayEvent;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;
import p12f.exe.pasarelapagos.paymentrequest.InitializeCSBPaymentResult;

/**
 * The HTTP listeners, served by Jetty and called as the gateway calls them.
 */
class HttpListenersTest {
	private static HttpClient _client;
	private static JettyHost _jetty;
	private static String _url;

	@BeforeAll
	static void start() throws Exception {
		// The gateway path is served by ExampleGatewayEventListener rather than a recording
		// subclass, so its tests check what it answers instead of reading the queue.
		_jetty = new JettyHost().add("/backend", new RecordingListeners.Backend())
								.add("/gateway", new ExampleGatewayEventListener())
								.add("/holderCert", new RecordingListeners.HolderCert())
								.add("/receipt", new RecordingListeners.Receipt());
		_url = _jetty.start(0);
		_client = HttpClient.newHttpClient();
	}
	@AfterAll
	static void stop() throws Exception {
		_jetty.close();
		_client = null;		// Java 17's client has no close(): its threads end once it is unreachable
	}
	/**
	 * Every request of these tests goes through here, so each one asserts its expected status
	 * before the caller sees the body.
	 */
	private static HttpResponse<String> post(final int status, final String path, final String contentType, final byte[] body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(_url + path)).header("Content-Type", contentType)
										 .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
		HttpResponse<String> response = _client.send(request, HttpResponse.BodyHandlers.ofString());
		assertEquals(status, response.statusCode());
		return response;
	}
	private static HttpResponse<String> form(final String path, final String... namesAndValues) throws Exception {
		return form(200, path, namesAndValues);
	}
	/**
	 * Arguments alternate name and value. For example, ("function", "onPayOK", "group", "simple")
	 * gives function=onPayOK&group=simple. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static HttpResponse<String> form(final int status, final String path, final String... namesAndValues) throws Exception {
		StringJoiner form = new StringJoiner("&");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// Only values are URL-encoded, which the XML payloads need for their angle brackets,
			// quotes and spaces; names are written as given.
			form.add(namesAndValues[i] + "=" + URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
		}
		return post(status, path, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
	}
	private static BackendEvent backendEvent(final String oid) {
		BackendEvent event = new BackendEvent();
		event.oid = oid;
		return event;
	}
	private static HolderCertData holderCertData(final String requestId) {
		HolderCertData data = new HolderCertData();
		data.requestId = requestId;
		return data;
	}

	@Test
	void simpleBackendEvent() throws Exception {
		String xml = backendEvent("evt-1").toXML();
		form("/backend", "function", "onPayOK", "group", "simple", "backendEvent", xml);
		// The recorded name is the function parameter, and the argument is compared as
		// re-serialised XML. Equal strings therefore mean the handler got an object equal in
		// content to the one sent.
		assertEquals(List.of("onPayOK", xml), next());
		// Malformed XML must make the listener answer 500. The test relies on no event being
		// recorded for it, since a stray event would be taken by a later next().
		form(500, "/backend", "function", "onPayOK", "group", "simple", "backendEvent", "<broken");
	}
	@Test
	void groupedBackendEvents() throws Exception {
		BackendEventList list = new BackendEventList();
		list.events.add(backendEvent("evt-2"));
		list.events.add(backendEvent("evt-3"));
		form("/backend", "function", "onRefundOK", "group", "grouped", "backendEventList", list.toXML());
		// toXML is called twice, once to send and once to compare, which assumes that serialising
		// the same list is repeatable.
		assertEquals(List.of("onRefundOK", list.toXML()), next());
	}
	@Test
	void gatewayAnswersInitializeCSBPayment() throws Exception {
		GatewayEvent event = new GatewayEvent();
		event.csb = "csb-1";
		HttpResponse<String> response = form("/gateway", "module", "eventListener", "function", "onInitializeCSBPayment",
											  "param1", event.toXML());
		// Spaces are removed and case is lowered so that a header such as text/xml;
		// charset=ISO-8859-1 passes too.
		assertEquals("text/xml;charset=iso-8859-1", response.headers().firstValue("Content-Type").get().replace(" ", "").toLowerCase());
		String body = response.body();
		assertTrue(body.contains("<rpcCallResult><dataType code='15'>" + InitializeCSBPaymentResult.class.getName() + "</dataType>"), body);
		// 13 is the length of <returnValue>, so the substring is exactly the serialised result
		// between the opening and closing tags.
		String returned = body.substring(body.indexOf("<returnValue>") + 13, body.indexOf("</returnValue>"));
		assertEquals("csb-1", XMLSerializer.fromXML(returned, InitializeCSBPaymentResult.class).peticionPago.csb);
		form(500, "/gateway", "module", "eventListener", "function", "onInitializeCSBPayment", "param1", "<broken");
	}
	@Test
	void gatewayRefusesOtherModules() throws Exception {
		GatewayEvent event = new GatewayEvent();
		event.csb = "csb-2";
		HttpResponse<String> response = form("/gateway", "module", "paymentGateway", "function", "onInitializeCSBPayment",
											  "param1", event.toXML());
		// The form helper still expects 200 here: another module is answered successfully, but
		// with an empty body.
		assertEquals("", response.body());
	}
	@Test
	void holderCertFormPost() throws Exception {
		String xml = holderCertData("req-1").toXML();
		form("/holderCert", "function", "holderCertInitialized", "holderCertData", xml);
		// The function holderCertInitialized is expected to be recorded as onInitializeHolderCert,
		// so the form's name and the handler's name differ.
		assertEquals(List.of("onInitializeHolderCert", xml), next());
		form(500, "/holderCert", "function", "holderCertInitialized", "holderCertData", "<broken");
	}
	@Test
	void zippedHolderCertListInMultipartPost() throws Exception {
		HolderCertDataList list = new HolderCertDataList();
		list.items.add(holderCertData("req-2"));
		byte[] zip = RecordingListeners.zipped(list);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The multipart body is built by hand with CRLF line ends. It holds a plain field naming
		// the function, then the zip as a file part, then the closing boundary with its trailing
		// dashes.
		body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"function\"\r\n\r\nmultipleHolderCertInitialized\r\n"
				  + "--b0undary\r\nContent-Disposition: form-data; name=\"holderCertDataList\"; filename=\"list.zip\"\r\n"
				  + "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(zip);
		body.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
		post(200, "/holderCert", "multipart/form-data; boundary=b0undary", body.toByteArray());
		// The listener hands the file part on as a stream, which RecordingListeners stores as a
		// ByteBuffer. ByteBuffer equality compares remaining bytes, so this checks that the zip
		// arrived unchanged.
		assertEquals(List.of("onInitializeMultipleHolderCert", ByteBuffer.wrap(zip)), next());
	}
	@Test
	void paymentReceiptOKAndNOK() throws Exception {
		PaymentReceiptOperationResult result = new PaymentReceiptOperationResult();
		result.paymentReceiptOperationOid = "op-1";
		// The same result is posted twice, once with operationResultOK true and once false, and
		// each is expected at a different handler.
		for (boolean ok : new boolean[] {true, false}) {
			result.operationResultOK = ok;
			form("/receipt", "module", "paymentGateway", "function", "getPaymentReceipt", "paymentReceiptResult", result.toXML());
			assertEquals(List.of(ok ? "onGetPaymentReceipt" : "onGetPaymentReceiptError", result.toXML()), next());
		}
	}
}
