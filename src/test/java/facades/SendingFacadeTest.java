/*
 * Runs the payment facade inside real servlet requests and checks what it writes back for the
 * citizen's browser. Each test starts a JettyHost that serves SendingServlet at /send, then makes
 * GET requests: the call parameter picks the facade method and the oid parameter keys the payment.
 * The first test reads the HTML form pages of POST sending and of the receipt. The second reads
 * the Location header of GET sending, once as shipped and once through Version1Loader, which makes
 * the same call read gatewayVersion 1.
 */
package facades;

import static facades.Fixtures.get;
import static facades.Fixtures.requestData;
import static facades.Fixtures.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.JettyHost;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPI;
import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPIFactory;
import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;

/**
 * Sending the citizen to the gateway: the facade answers a request of a servlet hosted by Jetty
 */
class SendingFacadeTest {
	private static final String GATEWAY = "http://localhost:8080/p12i/gateway";

	/**
	 * Calls the facade method that the parameter call names for the payment of the parameter oid
	 */
	static class SendingServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doGet(final HttpServletRequest request, final HttpServletResponse response) {
			P12DPaymentManagerAPI api = P12DPaymentManagerAPIFactory.createAPI();
			String oid = request.getParameter("oid");
			PaymentGatewayData data = new PaymentGatewayData();
			data.paymentRequestData = requestData(oid, "csb-" + oid, 1200);
			data.presentationData = new PresentationData();
			data.presentationData.idioma = "eu";
			data.protocolData = new ProtocolData();
			data.protocolData.urlRetorno = "http://localhost/back?oid=" + oid + "&step=2";
			// A missing call parameter makes this switch throw NullPointerException, and an
			// unknown one calls nothing, so each test URL must end with one of these five names.
			switch (request.getParameter("call")) {
				case "post" -> api.sendUsingPost(data, request, response);
				case "postToUrl" -> api.sendUsingPost("http://localhost/elsewhere", data, request, response);
				case "receipt" -> api.postPaymentCareChartList(oid, "eu", request, response);
				case "get" -> api.sendUsingGet(data, request, response);
				case "getVersion1" -> {
					Thread thread = Thread.currentThread();
					ClassLoader loader = thread.getContextClassLoader();
					thread.setContextClassLoader(new Version1Loader(loader));
					try {
						api.sendUsingGet(data, request, response);
					} finally {
						// The thread's context class loader is swapped only for this call and
						// restored in finally. Properties read through it see version 1 here, and
						// a reused server thread never keeps the swapped loader, even when the
						// call throws.
						thread.setContextClassLoader(loader);
					}
				}
			}
		}
	}

	/**
	 * Answers p12dt.properties.xml with a copy whose gatewayVersion is 1
	 */
	static class Version1Loader extends ClassLoader {
		Version1Loader(final ClassLoader parent) {
			super(parent);
		}
		@Override
		public InputStream getResourceAsStream(final String name) {
			InputStream shipped = super.getResourceAsStream(name);
			if (!"p12dt.properties.xml".equals(name)) return shipped;
			try (shipped) {
				// Only the exact text gatewayVersion="2" is replaced; anything else comes back
				// unchanged, and the version-1 assertion would then fail.
				String version1 = new String(shipped.readAllBytes(), StandardCharsets.UTF_8).replace("gatewayVersion=\"2\"", "gatewayVersion=\"1\"");
				return new ByteArrayInputStream(version1.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Test
	void postsTheCitizenToTheGateway() throws Exception {
		String oid = unique("pay");
		try (JettyHost host = new JettyHost()) {
			String base = host.add("/send", new SendingServlet()).start(0) + "/send?oid=" + oid + "&call=";
			String page = get(base + "post").body();
			assertTrue(page.contains("action=\"" + GATEWAY + "\""), page);
			// For post the oid list is expected with a trailing comma: the oid followed by ",".
			assertTrue(page.contains("name=\"p12iOidsPago\" value=\"" + oid + ",\""), page);
			// The presentation data is expected as XML escaped for HTML, so <idioma>eu</idioma>
			// shows in the page as &lt;idioma&gt;eu&lt;/idioma&gt;.
			assertTrue(page.contains("&lt;idioma&gt;eu&lt;/idioma&gt;"), page);
			assertTrue(get(base + "postToUrl").body().contains("action=\"http://localhost/elsewhere\""));
			String receiptPage = get(base + "receipt").body();
			assertTrue(receiptPage.contains("action=\"" + GATEWAY + "\""), receiptPage);
			assertTrue(receiptPage.contains("name=\"p12iOidsPago\" value=\"" + oid + "\"") && receiptPage.contains("name=\"p12iIdioma\" value=\"eu\""), receiptPage);
		}
	}

	@Test
	void redirectsTheCitizenToEitherGatewayVersion() throws Exception {
		try (JettyHost host = new JettyHost()) {
			// Unlike the first test, this one uses a fixed oid, because both redirect assertions
			// compare against literal URLs built from it.
			String base = host.add("/send", new SendingServlet()).start(0) + "/send?oid=pay-2024.0001&call=";
			HttpResponse<String> version2 = get(base + "get");
			// The 302 only reaches the test if Fixtures.get leaves redirects unfollowed.
			assertEquals(302, version2.statusCode());
			String location = version2.headers().firstValue("Location").orElse("");
			// The oid's trailing comma arrives percent-encoded as %2C.
			assertTrue(location.startsWith(GATEWAY + "?module=IU&p12iOidsPago=pay-2024.0001%2C&p12iPresentationRequestData="), location);
			// Everything after the 18 characters of &p12iProtocolData= is taken, so that parameter
			// must come last in the URL; URL-decoding it gives back the XML.
			String protocolData = URLDecoder.decode(location.substring(location.indexOf("&p12iProtocolData=") + 18), StandardCharsets.UTF_8);
			assertEquals("http://localhost/back?oid=pay-2024.0001&step=2", XMLSerializer.fromXML(protocolData, ProtocolData.class).urlRetorno);
			// With gatewayVersion 1 the redirect is expected to use module=ia and a pagoID built
			// from the oid, instead of carrying the payment data in the URL.
			assertEquals(GATEWAY + "?module=ia&pagoID=PAY20240001", get(base + "getVersion1").headers().firstValue("Location").orElse(""));
		}
	}
}
