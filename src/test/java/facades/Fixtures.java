/*
 * Static helpers for the facade tests, holding no state. requestData builds a single-payment
 * request, and pay feeds it to initializeAndPay and unpacks the result with read. zip builds an
 * in-memory archive for the template and holder-certificate uploads. send and get drive HTTP calls
 * against the embedded servers.
 */
package facades;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerAPI;
import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.AccountData;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.SignedAuth;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * What the facade tests share: unique ids (the stand-in's store lives as long as the JVM),
 * payment requests, zips, and reading the facades' answers back.
 */
final class Fixtures {
	private Fixtures() {
	}
	static String unique(final String prefix) {
		// The prefix, a dash and the first 8 characters of a random UUID, for example "pay-"
		// followed by 8 hex digits.
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}
	/**
	 * One PeticionPago keyed by oid, with csb and amount set. The request's id is not set here.
	 */
	static PaymentRequestData requestData(final String oid, final String csb, final long importe) {
		PeticionPago peticion = new PeticionPago();
		peticion.csb = csb;
		peticion.importe = importe;
		PaymentRequestData requestData = new PaymentRequestData();
		requestData.peticionesPago.put(oid, peticion);
		return requestData;
	}
	/**
	 * @return the state of the payment, paid at once
	 */
	static PaymentStateData pay(final P12DPaymentManagerAPI api, final String oid, final String csb) throws XOMarshallerException {
		AccountData account = new AccountData();
		account.numeroCuenta = "ES7620770024003102575766";
		SignedAuth signedAuth = new SignedAuth();
		signedAuth.firma = "signature of " + oid;
		OperationResult paid = api.initializeAndPay(requestData(oid, csb, 2500), new ProtocolData(), account, signedAuth, new PresentationData());
		// Only the first payment state is returned, the one for the single request built above.
		return read(paid, PaymentData.class).pagos.get(0);
	}
	/**
	 * @return the object that the successful result's returnValue holds as XML
	 */
	static <T> T read(final OperationResult result, final Class<T> type) throws XOMarshallerException {
		// A failed result stops the test, using the returnValue text as the failure message.
		assertTrue(result.resultado.resultadoOK, result.resultado.returnValue);
		// On success returnValue is XML that fromXML parses into the requested type.
		return XMLSerializer.fromXML(result.resultado.returnValue, type);
	}
	static byte[] zip(final String entryName, final String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources finishes the archive before toByteArray runs;
		// without it the bytes would be an incomplete zip.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entryName));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
	/**
	 * @return the answer, redirects not followed
	 */
	static HttpResponse<String> send(final HttpRequest.Builder request) throws IOException, InterruptedException {
		// A new client for each call; it blocks until the whole body has been read as a String.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
	static HttpResponse<String> get(final String url) throws IOException, InterruptedException {
		return send(HttpRequest.newBuilder(URI.create(url)));
	}
}
