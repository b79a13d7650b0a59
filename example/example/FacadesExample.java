/*
 * Drives each facade in turn with fixed sample data and prints every OperationResult's success
 * flag and return value. Later calls read values out of earlier results: the NRC comes from
 * initializeAndPay's PaymentData XML, and the request id from initializeHolderCert's
 * HolderCertData, so those steps must stay in this order. The payment page step runs a servlet in
 * JettyHost and fetches it with the JDK's HttpClient, because sendUsingPost needs a real request
 * and response.
 */
package example;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPI;
import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPIFactory;
import p12d.exe.pasarelapagos.services.files.P12DFilesManagerAPI;
import p12d.exe.pasarelapagos.services.files.P12DFilesManagerAPIFactory;
import p12d.exe.pasarelapagos.services.holdercert.P12DHolderCertManagerAPI;
import p12d.exe.pasarelapagos.services.holdercert.P12DHolderCertManagerAPIFactory;
import p12d.exe.pasarelapagos.services.search.P12DSearchManagerAPI;
import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.AccountData;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.SignedAuth;
import p12f.exe.pasarelapagos.objects.config.HolderCertEventConfig;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.search.PaymentQuery;

/**
 * Calls the facades once each against the stand-in gateway that the shipped p12dt.properties.xml
 * names, and prints their results. Run it with
 * mvn -q -B compile exec:java -Dexec.mainClass=example.FacadesExample
 */
public final class FacadesExample {
	private FacadesExample() {
	}

	public static void main(final String[] args) throws Exception {
		P12DPaymentManagerAPI payments = P12DPaymentManagerAPIFactory.createAPI();
		P12DFilesManagerAPI files = P12DFilesManagerAPIFactory.createAPI();
		P12DHolderCertManagerAPI holderCerts = P12DHolderCertManagerAPIFactory.createAPI();
		P12DSearchManagerAPI search = new P12DSearchManagerAPI("p12dSearchManagerBzd");

		// Payments, their state and their receipts
		_print("initializePayment", payments.initializePayment(_request("pay-0001", "csb-0001")));
		AccountData account = new AccountData();
		account.numeroCuenta = "ES7620770024003102575766";
		SignedAuth signedAuth = new SignedAuth();
		signedAuth.firma = "signature";
		OperationResult paid = payments.initializeAndPay(_request("pay-0002", "csb-0002"), new ProtocolData(), account, signedAuth, new PresentationData());
		_print("initializeAndPay", paid);
		// Parses the return value as PaymentData XML and takes the first payment's nrc; an empty
		// pagos list would throw IndexOutOfBoundsException here.
		String nrc = XMLSerializer.fromXML(paid.resultado.returnValue, PaymentData.class).pagos.get(0).nrc;
		_print("getPaymentStateDataByNRC", payments.getPaymentStateDataByNRC(nrc));
		// The two oids are the keys _request used in the earlier calls, so the receipt covers both
		// payments.
		_print("getPaymentReceipt", payments.getPaymentReceipt(null, List.of("pay-0001", "pay-0002")));

		// Sending the citizen to the gateway: the facade answers a servlet's request with a page
		try (JettyHost host = new JettyHost()) {
			// The servlet's doGet builds gateway data for the first payment and lets sendUsingPost
			// write the page into the response; port 0 lets Jetty pick any free port.
			String url = host.add("/pay", new HttpServlet() {
				private static final long serialVersionUID = 1L;

				@Override
				protected void doGet(final HttpServletRequest request, final HttpServletResponse response) {
					PaymentGatewayData gatewayData = new PaymentGatewayData();
					gatewayData.paymentRequestData = _request("pay-0001", "csb-0001");
					gatewayData.presentationData = new PresentationData();
					gatewayData.protocolData = new ProtocolData();
					_print("sendUsingPost", payments.sendUsingPost(gatewayData, request, response));
				}
			}).start(0) + "/pay";
			// The GET to /pay is what runs doGet, and the body is the page sendUsingPost wrote;
			// leaving the try block then stops Jetty.
			HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
			System.out.println("page sent to the browser:\n" + page.body());
		}

		// Templates and offline payment generation files
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		// The zip must be closed before toByteArray below, because closing writes the archive's
		// closing records; bytes read earlier would form an incomplete archive.
		try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
			zip.putNextEntry(new ZipEntry("index.html"));
			zip.write("<html><body>Example</body></html>".getBytes(StandardCharsets.UTF_8));
		}
		Base64Content template = new Base64Content();
		template.fileName = "example.zip";
		// The template travels as Base64 text of the whole zip, which here holds the single
		// index.html entry written above.
		template.content = Base64.getEncoder().encodeToString(zipped.toByteArray());
		_print("uploadAndUnzipTemplate", files.uploadAndUnzipTemplate(null, template, "example"));
		_print("createFile", files.createFile(null, "admin", "token-1"));

		// Holder-certificate requests: submission, reference, query and upkeep
		HolderCertData holderCert = new HolderCertData();
		holderCert.adminOid = "admin";
		holderCert.holderCertType = "T";
		OperationResult initialized = holderCerts.initializeHolderCert(holderCert, new ProtocolData(), new HolderCertEventConfig());
		_print("initializeHolderCert", initialized);
		_print("generateNewReferenceForHolderCertTypeConfig", holderCerts.generateNewReferenceForHolderCertTypeConfig("admin", "T"));
		_print("getPendingHolderCertsByAdmin", holderCerts.getPendingHolderCertsByAdmin(List.of("admin")));
		// Reads the request id back from initializeHolderCert's return value, so forwarding acts
		// on the request that was just created.
		_print("forwardSimpleHolderCert", holderCerts.forwardSimpleHolderCert(HolderCertData.getObject(initialized.resultado.returnValue).requestId));

		// Search
		PaymentQuery query = new PaymentQuery();
		query.csb = "csb-0001";
		_print("executeSearch", search.executeSearch(query));
	}

	/**
	 * Builds a request holding one PeticionPago keyed by oid, with the given CSB and a fixed
	 * amount of 1500; each call returns new objects, so two calls with the same oid share nothing.
	 */
	private static PaymentRequestData _request(final String oid, final String csb) {
		PeticionPago peticion = new PeticionPago();
		peticion.csb = csb;
		peticion.importe = 1500;
		PaymentRequestData request = new PaymentRequestData();
		request.peticionesPago.put(oid, peticion);
		return request;
	}
	private static void _print(final String call, final OperationResult result) {
		// Prints one line per call in the form name: resultadoOK=..., returnValue=..., with the
		// return value exactly as the facade gave it.
		System.out.println(call + ": resultadoOK=" + result.resultado.resultadoOK + ", returnValue=" + result.resultado.returnValue);
	}
}
