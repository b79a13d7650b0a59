/*
 * Stand-in for the gateway server that the business delegates reach: it keeps everything it is
 * sent in memory, one store for the whole process, and answers from it. Objects go into and out
 * of the store as copies made through XML, as they would cross the wire, so that a caller's
 * objects are never shared with the store.
 */
package standin.gateway;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import p12d.exe.pasarelapagos.services.P12DPaymentManagerBzd;
import p12d.exe.pasarelapagos.services.files.P12DFilesManagerBzd;
import p12d.exe.pasarelapagos.services.holdercert.P12DHolderCertManagerBzd;
import p12d.exe.pasarelapagos.services.search.P12DSearchManagerBzd;
import p12f.exe.holdercert.objects.config.query.BaseHolderCertQueryResult;
import p12f.exe.pasarelapagos.exceptions.PaymentRequestException;
import p12f.exe.pasarelapagos.helpers.XMLSerializer;
import p12f.exe.pasarelapagos.objects.AccountData;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.NRCValidationResponse;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.PaymentOFFLineGenerationMetadataList;
import p12f.exe.pasarelapagos.objects.PaymentOFFLineGenerationMetadataList.Metadata;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.SignedAuth;
import p12f.exe.pasarelapagos.objects.Url;
import p12f.exe.pasarelapagos.objects.config.HolderCertEventConfig;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.search.PaymentQuery;
import p12f.exe.search.PaymentSearchResultList;

/**
 * The business delegate of the four facades, as the shipped p12dt.properties.xml names it. Every
 * instance shares the same store; every access to it holds the class's lock.
 */
public class InMemoryGateway implements P12DPaymentManagerBzd, P12DFilesManagerBzd, P12DHolderCertManagerBzd, P12DSearchManagerBzd {
	private static final String INITIALIZED = "initialized";
	private static final String REGISTERED = "registered";
	private static final String PAID = "paid";

	/** Payments, by oid */
	private static final Map<String, PaymentStateData> PAYMENTS = new LinkedHashMap<>();
	/** Templates in use and their backups, by group, administrator and suffix */
	private static final Map<List<String>, Template> TEMPLATES = new HashMap<>();
	private static final Map<List<String>, Template> BACKUPS = new HashMap<>();
	/** Files for offline payment generation, by administrator and token */
	private static final Map<List<String>, Metadata> FILES = new LinkedHashMap<>();
	/** Single holder-certificate requests by requestId, packages by packageId, results by requestId */
	private static final Map<String, HolderCertData> SINGLES = new LinkedHashMap<>();
	private static final Map<String, StoredPackage> PACKAGES = new LinkedHashMap<>();
	private static final Map<String, HolderCertCertifiedData> RESULTS = new LinkedHashMap<>();
	/** Last number of each reference sequence, by administrator and type */
	private static final Map<List<String>, Integer> REFERENCES = new HashMap<>();
	/** Makes every id and NRC issued unique */
	private static long _sequence;

	/** A template: the name of its zip file and the entries unzipped from it */
	private record Template(String fileName, Map<String, byte[]> entries) {
	}
	/** A package of holder-certificate requests, whether it came as a batch, and its protocol data */
	private record StoredPackage(HolderCertDataList list, boolean batch, ProtocolData protocolData) {
	}

	/* ******************************** PAYMENTS ******************************** */

	@Override
	public PaymentRequestData doExecInitializePayment(final PaymentRequestData paymentRequestData) throws PaymentRequestException {
		PaymentRequestData request = _copy(paymentRequestData);
		_store(request, INITIALIZED, null, null);
		return request;
	}
	@Override
	public PaymentGatewayData doExecInitializePayment(final PaymentGatewayData paymentGatewayData) throws PaymentRequestException {
		PaymentGatewayData gatewayData = _copy(paymentGatewayData);
		_store(gatewayData == null ? null : gatewayData.paymentRequestData, INITIALIZED, null, null);
		return gatewayData;
	}
	@Override
	public PaymentData doExecInitializeAndRegisterPayment(final PaymentRequestData paymentRequestData, final ProtocolData protocolData,
														  final PresentationData presentationData) throws PaymentRequestException {
		return _store(_copy(paymentRequestData), REGISTERED, null, null);
	}
	@Override
	public PaymentData doExecInitializeAndPay(final PaymentRequestData paymentRequestData, final ProtocolData protocolData,
											  final AccountData accountData, final SignedAuth signedAuth,
											  final PresentationData presentationData) throws PaymentRequestException {
		return _store(_copy(paymentRequestData), PAID, accountData, signedAuth);
	}
	@Override
	public PaymentStateData doExecGetPaymentStateDataByNRC(final String numeroReferenciaCompleta) throws PaymentRequestException {
		return _first(_payments(state -> state.nrc != null && state.nrc.equals(numeroReferenciaCompleta)), "No payment has the NRC " + numeroReferenciaCompleta);
	}
	@Override
	public PaymentStateData doExecGetPaymentStateDataByCSB(final String csb) throws PaymentRequestException {
		return _first(_payments(state -> state.peticionPago.csb.equals(csb)), "No payment has the CSB " + csb);
	}
	@Override
	public NRCValidationResponse doExecIsValidNRC(final PeticionPago paymentRequestData, final String nrcToValidate) {
		NRCValidationResponse response = new NRCValidationResponse();
		response.valid = paymentRequestData != null
					  && !_payments(state -> state.peticionPago.csb.equals(paymentRequestData.csb) && _matches(paymentRequestData.id, state.peticionPago.id)
						  				  && PAID.equals(state.estado) && state.nrc.equals(nrcToValidate)).isEmpty();
		return response;
	}
	@Override
	public PaymentRequestData doExecInitializePayment(final SecurityContext securityContext, final PaymentRequestData paymentRequestData) throws PaymentRequestException {
		return this.doExecInitializePayment(paymentRequestData);
	}
	@Override
	public PaymentGatewayData doExecInitializePayment(final SecurityContext securityContext, final PaymentGatewayData paymentGatewayData) throws PaymentRequestException {
		return this.doExecInitializePayment(paymentGatewayData);
	}
	@Override
	public PaymentData doExecInitializeAndRegisterPayment(final SecurityContext securityContext, final PaymentRequestData paymentRequestData,
														  final ProtocolData protocolData, final PresentationData presentationData) throws PaymentRequestException {
		return this.doExecInitializeAndRegisterPayment(paymentRequestData, protocolData, presentationData);
	}
	@Override
	public PaymentData doExecInitializeAndPay(final SecurityContext securityContext, final PaymentRequestData paymentRequestData,
											  final ProtocolData protocolData, final AccountData accountData, final SignedAuth signedAuth,
											  final PresentationData presentationData) throws PaymentRequestException {
		return this.doExecInitializeAndPay(paymentRequestData, protocolData, accountData, signedAuth, presentationData);
	}
	@Override
	public PaymentStateData doExecGetPaymentStateDataByNRC(final SecurityContext securityContext, final String numeroReferenciaCompleta) throws PaymentRequestException {
		return this.doExecGetPaymentStateDataByNRC(numeroReferenciaCompleta);
	}
	@Override
	public PaymentStateData doExecGetPaymentStateDataByCSB(final SecurityContext securityContext, final String csb) throws PaymentRequestException {
		return this.doExecGetPaymentStateDataByCSB(csb);
	}
	@Override
	public NRCValidationResponse doExecIsValidNRC(final SecurityContext securityContext, final PeticionPago paymentRequestData, final String nrcToValidate) {
		return this.doExecIsValidNRC(paymentRequestData, nrcToValidate);
	}
	@Override
	public PaymentReceiptOperationResult doExecGetPaymentReceipt(final SecurityContext scx, final String paymentOids) throws PaymentRequestException {
		return _receipt(paymentOids);
	}
	/**
	 * Computes the receipt at once and posts it to the callback URL in the background, as
	 * HttpPaymentReceiptEventListenerBase reads it.
	 */
	@Override
	public String doExecGetPaymentReceipt(final SecurityContext scx, final Url callBackUrl, final String paymentOids) throws PaymentRequestException {
		if (callBackUrl == null || _isEmpty(callBackUrl.url)) throw new PaymentRequestException("No callback URL was given");
		PaymentReceiptOperationResult result = _receipt(paymentOids);
		String form;
		try {
			form = "module=paymentGateway&function=getPaymentReceipt&paymentReceiptResult="
				 + URLEncoder.encode(result.toXML(), StandardCharsets.UTF_8);
		} catch (XOMarshallerException e) {
			throw new PaymentRequestException(e.getDetailedMessage());
		}
		HttpClient.newHttpClient().sendAsync(HttpRequest.newBuilder(URI.create(callBackUrl.url))
														.header("Content-Type", "application/x-www-form-urlencoded")
														.POST(HttpRequest.BodyPublishers.ofString(form)).build(),
											 HttpResponse.BodyHandlers.discarding());
		return result.paymentReceiptOperationOid;
	}

	/**
	 * Checks every payment request, then stores each under its oid (the request's id set to it) in the state given.
	 * @param request a copy of the requests, kept by the caller
	 * @param estado initialized, registered or paid; a paid one is given an NRC
	 * @return the payments in their new state
	 * @throws PaymentRequestException where a request is missing, lacks a CSB or an amount, or is paid already, or where a payment lacks its account or signature
	 */
	private static synchronized PaymentData _store(final PaymentRequestData request, final String estado,
												   final AccountData accountData, final SignedAuth signedAuth) throws PaymentRequestException {
		if (request == null || request.peticionesPago.isEmpty()) throw new PaymentRequestException("No payment request was given");
		if (PAID.equals(estado) && (accountData == null || _isEmpty(accountData.numeroCuenta) || signedAuth == null || _isEmpty(signedAuth.firma))) {
			throw new PaymentRequestException("A payment needs an account number and a signed authorisation");
		}
		for (Map.Entry<String, PeticionPago> entry : request.peticionesPago.entrySet()) {
			PeticionPago peticion = entry.getValue();
			if (peticion == null || _isEmpty(peticion.csb) || peticion.importe <= 0) {
				throw new PaymentRequestException("The payment request " + entry.getKey() + " lacks a CSB or an amount");
			}
			if (PAYMENTS.containsKey(entry.getKey()) && PAID.equals(PAYMENTS.get(entry.getKey()).estado)) {
				throw new PaymentRequestException("The payment " + entry.getKey() + " is paid already");
			}
		}
		PaymentData paymentData = new PaymentData();
		for (Map.Entry<String, PeticionPago> entry : request.peticionesPago.entrySet()) {
			PaymentStateData state = new PaymentStateData();
			state.peticionPago = entry.getValue();
			state.peticionPago.id = entry.getKey();
			state.estado = estado;
			if (PAID.equals(estado)) state.nrc = _nrc(state.peticionPago, accountData.numeroCuenta);
			PAYMENTS.put(entry.getKey(), _copy(state));
			paymentData.pagos.add(state);
		}
		return paymentData;
	}
	/**
	 * @return sixteen digits: a checksum of the oid, CSB, amount and account, then the sequence
	 */
	private static String _nrc(final PeticionPago peticion, final String numeroCuenta) {
		CRC32 checksum = new CRC32();
		checksum.update((peticion.id + "|" + peticion.csb + "|" + peticion.importe + "|" + numeroCuenta).getBytes(StandardCharsets.UTF_8));
		return String.format("%010d%06d", checksum.getValue(), ++_sequence);
	}
	/**
	 * @return copies of the payments that the filter accepts
	 */
	private static synchronized List<PaymentStateData> _payments(final Predicate<PaymentStateData> filter) {
		return _copy(PAYMENTS.values().stream().filter(filter).collect(Collectors.toCollection(ArrayList::new)));
	}
	private static PaymentStateData _first(final List<PaymentStateData> payments, final String noneFound) throws PaymentRequestException {
		if (payments.isEmpty()) throw new PaymentRequestException(noneFound);
		return payments.get(0);
	}
	/**
	 * @param paymentOids oids separated by commas
	 * @return a new receipt operation, OK where every oid is known
	 * @throws PaymentRequestException where none is known
	 */
	private static synchronized PaymentReceiptOperationResult _receipt(final String paymentOids) throws PaymentRequestException {
		List<String> known = new ArrayList<>();
		List<String> unknown = new ArrayList<>();
		for (String oid : paymentOids.split(",")) {
			(PAYMENTS.containsKey(oid.trim()) ? known : unknown).add(oid.trim());
		}
		if (known.isEmpty()) throw new PaymentRequestException("None of the payments " + paymentOids + " is known");
		PaymentReceiptOperationResult result = new PaymentReceiptOperationResult();
		result.paymentReceiptOperationOid = "receipt-" + ++_sequence;
		result.operationResultOK = unknown.isEmpty();
		result.operationResult = result.operationResultOK ? "OK" : "NOK";
		result.operationResultOIDs = String.join(",", known);
		result.operationResultAditionalInfo = unknown.isEmpty() ? null : "Unknown payments: " + String.join(",", unknown);
		return result;
	}

	/* ******************************** FILES ******************************** */

	@Override
	public String doExecUploadAndUnzipTemplate(final SecurityContext ctx, final Base64Content zippedTemplate, final String grupo) throws PaymentRequestException {
		return this.doExecUploadAndUnzipTemplate(ctx, zippedTemplate, grupo, null, null);
	}
	@Override
	public String doExecUploadAndUnzipTemplate(final SecurityContext ctx, final Base64Content zippedTemplate, final String grupo,
											   final String admin) throws PaymentRequestException {
		return this.doExecUploadAndUnzipTemplate(ctx, zippedTemplate, grupo, admin, null);
	}
	@Override
	public String doExecUploadAndUnzipTemplate(final SecurityContext ctx, final Base64Content zippedTemplate, final String grupo,
											   final String admin, final String sufijo) throws PaymentRequestException {
		Template template;
		try {
			template = new Template(zippedTemplate.fileName, _unzip(zippedTemplate.content));
		} catch (IllegalArgumentException e) {
			throw new PaymentRequestException(e.getMessage());
		}
		List<String> key = _templateKey(grupo, admin, sufijo);
		_locked(() -> {
			Template replaced = TEMPLATES.put(key, template);
			return replaced == null ? null : BACKUPS.put(key, replaced);
		});
		return zippedTemplate.fileName;
	}
	@Override
	public String doExecRecoverTemplateBackUp(final SecurityContext ctx, final String grupo, final String admin, final String sufijo,
											  final boolean makeBackUp) {
		List<String> key = _templateKey(grupo, admin, sufijo);
		return _locked(() -> {
			Template backup = BACKUPS.remove(key);
			if (backup == null) return null;
			Template replaced = TEMPLATES.put(key, backup);
			if (makeBackUp && replaced != null) BACKUPS.put(key, replaced);
			return backup.fileName();
		});
	}
	@Override
	public String doExecCreateZipTemplate(final SecurityContext ctx, final String grupo, final String admin, final String sufijo) throws PaymentRequestException {
		Template template = _locked(() -> TEMPLATES.get(_templateKey(grupo, admin, sufijo)));
		if (template == null) return null;
		try {
			File file = File.createTempFile("template", ".zip");
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
				for (Map.Entry<String, byte[]> entry : template.entries().entrySet()) {
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(entry.getValue());
				}
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			throw new PaymentRequestException("Can't write the template's zip: " + e);
		}
	}
	@Override
	public PaymentOFFLineGenerationMetadataList doExecGetPaymentOFFLineGenerationMetadataInfoList(final SecurityContext ctx, final String[] adminOid) {
		return _locked(() -> {
			PaymentOFFLineGenerationMetadataList found = new PaymentOFFLineGenerationMetadataList();
			FILES.values().stream().filter(metadata -> adminOid == null || Arrays.asList(adminOid).contains(metadata.adminOid))
								   .forEach(found.list::add);
			return _copy(found);
		});
	}
	@Override
	public String doExecDeleteFile(final SecurityContext ctx, final String adminOid, final String idToken) {
		return this.doExecDeleteFile(ctx, adminOid, idToken, null);
	}
	/**
	 * @param fileName where given, only the file of that name is deleted
	 */
	@Override
	public String doExecDeleteFile(final SecurityContext ctx, final String adminOid, final String idToken, final String fileName) {
		List<String> key = Arrays.asList(adminOid, idToken);
		return String.valueOf(_locked(() -> FILES.containsKey(key) && (fileName == null || fileName.equals(FILES.get(key).fileName))
										  && FILES.remove(key) != null));
	}
	@Override
	public String doExecCreateFile(final SecurityContext ctx, final String adminOid, final String idToken) {
		return this.doExecCreateFile(ctx, adminOid, idToken, null);
	}
	/**
	 * @param fileName the file's name; the token where it is missing
	 */
	@Override
	public String doExecCreateFile(final SecurityContext ctx, final String adminOid, final String idToken, final String fileName) {
		Metadata metadata = new Metadata();
		metadata.adminOid = adminOid;
		metadata.idToken = idToken;
		metadata.fileName = _isEmpty(fileName) ? idToken : fileName;
		metadata.creationTime = System.currentTimeMillis();
		return String.valueOf(_locked(() -> FILES.putIfAbsent(Arrays.asList(adminOid, idToken), metadata) == null));
	}

	private static List<String> _templateKey(final String grupo, final String admin, final String sufijo) {
		return Arrays.asList(Objects.toString(grupo, ""), Objects.toString(admin, ""), Objects.toString(sufijo, ""));
	}
	/**
	 * @param base64 a zip in Base64
	 * @return its entries' content, by name
	 * @throws IllegalArgumentException where it is not a zip with at least one entry
	 */
	private static Map<String, byte[]> _unzip(final String base64) {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		byte[] zipped = base64 == null ? new byte[0] : Base64.getDecoder().decode(base64);
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				entries.put(entry.getName(), zip.readAllBytes());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("The content is not a zip: " + e);
		}
		if (entries.isEmpty()) throw new IllegalArgumentException("The content is not a zip with at least one entry");
		return entries;
	}

	/* ******************************** HOLDER CERTIFICATES ******************************** */

	@Override
	public void doHolderCert(final HolderCertData data, final ProtocolData protocolData) {
		_storeSingle(_copy(data));
	}
	@Override
	public void doHolderCert(final HolderCertData data, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		_storeSingle(_copy(data));
	}
	@Override
	public void doMultipleHolderCert(final HolderCertDataList data, final ProtocolData protocolData) {
		_storePackage(_copy(data), protocolData, false);
	}
	@Override
	public void doMultipleHolderCert(final HolderCertDataList data, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		_storePackage(_copy(data), protocolData, false);
	}
	@Override
	public void doMultipleHolderCert(final Base64Content encodedData, final ProtocolData protocolData) {
		_storePackage(_unzipList(encodedData), protocolData, false);
	}
	@Override
	public void doMultipleHolderCert(final Base64Content encodedData, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		_storePackage(_unzipList(encodedData), protocolData, false);
	}
	@Override
	public void doMultipleHolderCertBatch(final HolderCertDataList data, final ProtocolData protocolData) {
		_storePackage(_copy(data), protocolData, true);
	}
	@Override
	public void doMultipleHolderCertBatch(final HolderCertDataList data, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		_storePackage(_copy(data), protocolData, true);
	}
	@Override
	public void doMultipleHolderCertBatch(final Base64Content encodedData, final ProtocolData protocolData) {
		_storePackage(_unzipList(encodedData), protocolData, true);
	}
	@Override
	public void doMultipleHolderCertBatch(final Base64Content encodedData, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		_storePackage(_unzipList(encodedData), protocolData, true);
	}
	@Override
	public HolderCertData doInitializeHolderCert(final HolderCertData data, final ProtocolData protocolData, final HolderCertEventConfig holderCertEventConfig) {
		return _storeSingle(_copy(data));
	}
	@Override
	public HolderCertDataList doInitializeMultipleHolderCert(final HolderCertDataList data, final ProtocolData protocolData,
															 final HolderCertEventConfig holderCertEventConfig) {
		return _storePackage(_copy(data), protocolData, false);
	}
	@Override
	public HolderCertDataList doInitializeMultipleHolderCertBatch(final HolderCertDataList data, final ProtocolData protocolData,
																  final HolderCertEventConfig holderCertEventConfig) {
		return _storePackage(_copy(data), protocolData, true);
	}
	@Override
	public void doSendHolderCertToFinantialORG(final HolderCertData data, final ProtocolData protocolData, final String finantialORGId) {
		_send(_copy(data), finantialORGId, request -> SINGLES.put(request.requestId, request));
	}
	@Override
	public void doSendHolderCertToFinantialORG(final HolderCertDataList data, final ProtocolData protocolData, final String finantialORGId) {
		_send(_copy(data), protocolData, finantialORGId, false);
	}
	@Override
	public void doSendHolderCertToFinantialORGBatch(final HolderCertDataList data, final ProtocolData protocolData, final String finantialORGId) {
		_send(_copy(data), protocolData, finantialORGId, true);
	}
	@Override
	public void doSetHolderCertResult(final HolderCertCertifiedData data, final ProtocolData protocolData) {
		_setResults(List.of(data));
	}
	@Override
	public void doSetMultipleHolderCert(final HolderCertCertifiedDataList data, final ProtocolData protocolData) {
		_setResults(data.items);
	}
	@Override
	public void doSetMultipleHolderCertBatch(final HolderCertCertifiedDataList data, final ProtocolData protocolData) {
		_setResults(data.items);
	}
	/**
	 * @return the next reference of the administrator and type (the facade passes these two)
	 */
	@Override
	public String doGenerateNewReferenceForHolderCertTypeConfig(final SecurityContext securityContext, final String adminOid, final String holderCertType) {
		return _reference(adminOid, holderCertType);
	}
	@Override
	public String doGenerateNewReferenceForPaymentTypeConfig(final String adminOid, final String holderCertType) {
		return _reference(adminOid, holderCertType);
	}
	@Override
	public void doDeleteHolderCertByRequestId(final String requestId) {
		_locked(() -> {
			HolderCertData request = _require(_find(requestId), requestId);
			SINGLES.remove(requestId);
			PACKAGES.values().forEach(stored -> stored.list().items.remove(request));
			return null;
		});
	}
	@Override
	public void doDeleteMultipleHolderCertByPackageId(final String packageId) {
		_require(_locked(() -> PACKAGES.remove(packageId)), packageId);
	}
	@Override
	public ProtocolData doGetMultipleHolderCertProtocolData(final String packageId) {
		return _locked(() -> PACKAGES.containsKey(packageId) ? _copy(PACKAGES.get(packageId).protocolData()) : null);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAllFinantialORG() {
		return _pendingSingles(request -> true);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByFinantialORG(final List finantialORGOIDs) {
		return _pendingSingles(request -> _in(finantialORGOIDs, request.finantialORGCode));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAllFinantialORG() {
		return _pendingPackages(request -> true);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByFinantialORG(final List finantialORGOIDs) {
		return _pendingPackages(request -> _in(finantialORGOIDs, request.finantialORGCode));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAllAdmin() {
		return _pendingSingles(request -> true);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAdmin(final List adminOIDs) {
		return _pendingSingles(request -> _in(adminOIDs, request.adminOid));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAdminFilteringByHolderCertTypes(final List holderCertOIDs) {
		return _pendingSingles(request -> _in(holderCertOIDs, request.holderCertType));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAllAdmin() {
		return _pendingPackages(request -> true);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAdmin(final List adminOIDs) {
		return _pendingPackages(request -> _in(adminOIDs, request.adminOid));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAllAdmin() {
		return _pendingByCif(request -> true);
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAdmin(final List adminOIDs) {
		return _pendingByCif(request -> _in(adminOIDs, request.adminOid));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAdminFilteringByHolderCertTypes(final List holderCertOIDs) {
		return _pendingByCif(request -> _in(holderCertOIDs, request.holderCertType));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingHolderCertsByHolderCertAdminAndType(final String adminOID, final String holderCertOID) {
		return _pendingSingles(_adminAndType(adminOID, holderCertOID));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByHolderCertAdminAndType(final String adminOID, final String holderCertOID) {
		return _pendingPackages(_adminAndType(adminOID, holderCertOID));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingSimpleHolderCertByTimestamp(final long initTimestamp, final long endTimestamp) {
		return _pendingSingles(_between(initTimestamp, endTimestamp));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertByTimestamp(final long initTimestamp, final long endTimestamp) {
		return _query(false, stored -> !stored.batch(), _pending(_between(initTimestamp, endTimestamp)));
	}
	@Override
	public BaseHolderCertQueryResult doGetPendingMultipleBatchHolderCertByTimestamp(final long initTimestamp, final long endTimestamp) {
		return _query(false, StoredPackage::batch, _pending(_between(initTimestamp, endTimestamp)));
	}
	@Override
	public BaseHolderCertQueryResult doGetMultipleHolderCertByPackageId(final String packageId) {
		return this.doGetMultipleHolderCertInfo(packageId, null);
	}
	@Override
	public HolderCertDataList doGetMultipleHolderCertAditionalData(final String packageId) {
		return _locked(() -> PACKAGES.containsKey(packageId) ? _copy(PACKAGES.get(packageId).list()) : null);
	}
	@Override
	public void doForwardSimpleHolderCert(final String requestId) {
		_locked(() -> _sendTo(List.of(_require(_find(requestId), requestId)), null));
	}
	@Override
	public void doForwardMultipleHolderCert(final String packageId) {
		this.doForwardMultipleHolderCert(packageId, null);
	}
	/**
	 * @param finantialOrgId the financial ORG that the package's requests are sent to again (the facade passes it second)
	 */
	@Override
	public void doForwardMultipleHolderCert(final String packageId, final String finantialOrgId) {
		_locked(() -> _sendTo(_require(PACKAGES.get(packageId), packageId).list().items, finantialOrgId));
	}
	@Override
	public BaseHolderCertQueryResult doGetHolderCertInfo(final String requestId) {
		BaseHolderCertQueryResult found = _query(true, stored -> true, request -> request.requestId.equals(requestId));
		return found.holderCerts.isEmpty() && found.packages.isEmpty() ? null : found;
	}
	/**
	 * @param finantialOrgId the financial ORG whose requests of the package are wanted, all where it is null (the facade passes it second)
	 */
	@Override
	public BaseHolderCertQueryResult doGetMultipleHolderCertInfo(final String packageId, final String finantialOrgId) {
		return _locked(() -> PACKAGES.containsKey(packageId)
				? _query(false, stored -> stored.list().packageId.equals(packageId), request -> _matches(finantialOrgId, request.finantialORGCode))
				: null);
	}
	@Override
	public HolderCertCertifiedDataList doGetHolderCertDataListBySourceOperationNumber(final String sourceOperationNumber) {
		return _locked(() -> {
			HolderCertCertifiedDataList found = new HolderCertCertifiedDataList();
			RESULTS.values().stream().filter(result -> Objects.equals(sourceOperationNumber, result.sourceOperationNumber)).forEach(found.items::add);
			return _copy(found);
		});
	}

	/**
	 * Gives a request its missing id and reference, and the time it is stored at.
	 */
	private static void _prepare(final HolderCertData request) {
		if (_isEmpty(request.requestId)) request.requestId = "request-" + ++_sequence;
		if (_isEmpty(request.reference)) request.reference = _reference(request.adminOid, request.holderCertType);
		request.timestamp = System.currentTimeMillis();
	}
	/**
	 * @param request a copy of the request, kept by the store
	 * @return a copy of the stored request
	 */
	private static synchronized HolderCertData _storeSingle(final HolderCertData request) {
		_prepare(request);
		SINGLES.put(request.requestId, request);
		return _copy(request);
	}
	/**
	 * @param list a copy of the package, kept by the store; given a packageId where it has none
	 * @return a copy of the stored package
	 */
	private static synchronized HolderCertDataList _storePackage(final HolderCertDataList list, final ProtocolData protocolData, final boolean batch) {
		if (_isEmpty(list.packageId)) list.packageId = "package-" + ++_sequence;
		list.items.forEach(InMemoryGateway::_prepare);
		PACKAGES.put(list.packageId, new StoredPackage(list, batch, _copy(protocolData)));
		return _copy(list);
	}
	/**
	 * @return the package that the first entry of the zip holds, as XML
	 */
	private static HolderCertDataList _unzipList(final Base64Content encodedData) {
		try {
			return HolderCertDataList.getObject(new String(_unzip(encodedData.content).values().iterator().next(), StandardCharsets.UTF_8));
		} catch (XOMarshallerException e) {
			throw new IllegalArgumentException(e.getDetailedMessage(), e);
		}
	}
	/**
	 * Sends a request to a financial ORG: the stored one with its requestId, else this one, stored where new.
	 */
	private static synchronized void _send(final HolderCertData request, final String finantialORGId, final Consumer<HolderCertData> storeWhereNew) {
		HolderCertData stored = _find(request.requestId);
		if (stored == null) {
			_prepare(request);
			storeWhereNew.accept(stored = request);
		}
		_sendTo(List.of(stored), finantialORGId);
	}
	/**
	 * Sends a package's requests to a financial ORG; a new package is stored, a new request added to its package.
	 */
	private static synchronized void _send(final HolderCertDataList list, final ProtocolData protocolData, final String finantialORGId, final boolean batch) {
		if (!PACKAGES.containsKey(list.packageId)) _storePackage(list, protocolData, batch);
		for (HolderCertData request : list.items) {
			_send(request, finantialORGId, PACKAGES.get(list.packageId).list().items::add);
		}
	}
	/**
	 * Gives stored requests a new timestamp and, where one is given, the financial ORG they are sent to.
	 */
	private static Void _sendTo(final List<HolderCertData> requests, final String finantialORGId) {
		for (HolderCertData request : requests) {
			if (finantialORGId != null) request.finantialORGCode = finantialORGId;
			request.timestamp = System.currentTimeMillis();
		}
		return null;
	}
	/**
	 * Records the results, once every one is known to belong to a stored request.
	 */
	private static synchronized void _setResults(final List<HolderCertCertifiedData> results) {
		results.forEach(result -> _require(_find(result.requestId), result.requestId));
		results.forEach(result -> RESULTS.put(result.requestId, _copy(result)));
	}
	/**
	 * @return admin-type-000001 and so on, null where the administrator or the type is missing
	 */
	private static synchronized String _reference(final String admin, final String type) {
		if (_isEmpty(admin) || _isEmpty(type)) return null;
		return String.format("%s-%s-%06d", admin, type, REFERENCES.merge(List.of(admin, type), 1, Integer::sum));
	}
	/**
	 * @return the stored request with that id, single or in a package; null where there is none
	 */
	private static synchronized HolderCertData _find(final String requestId) {
		return Stream.concat(SINGLES.values().stream(), PACKAGES.values().stream().flatMap(stored -> stored.list().items.stream()))
					 .filter(request -> request.requestId.equals(requestId)).findFirst().orElse(null);
	}
	private static <T> T _require(final T found, final String id) {
		if (found == null) throw new IllegalArgumentException("No holder-certificate request or package is known as " + id);
		return found;
	}
	/**
	 * @return whether the value is among the values (lists such as List.of refuse to look for null)
	 */
	private static boolean _in(final List values, final String value) {
		return value != null && values.contains(value);
	}
	private static Predicate<HolderCertData> _pending(final Predicate<HolderCertData> filter) {
		return request -> !RESULTS.containsKey(request.requestId) && filter.test(request);
	}
	private static Predicate<HolderCertData> _between(final long initTimestamp, final long endTimestamp) {
		return request -> initTimestamp <= request.timestamp && request.timestamp <= endTimestamp;
	}
	private static Predicate<HolderCertData> _adminAndType(final String adminOid, final String holderCertType) {
		return request -> Objects.equals(adminOid, request.adminOid) && Objects.equals(holderCertType, request.holderCertType);
	}
	private static BaseHolderCertQueryResult _pendingSingles(final Predicate<HolderCertData> filter) {
		return _query(true, stored -> false, _pending(filter));
	}
	private static BaseHolderCertQueryResult _pendingPackages(final Predicate<HolderCertData> filter) {
		return _query(false, stored -> true, _pending(filter));
	}
	/**
	 * @return the pending requests of packages that have no CUO, that the filter accepts, one list a CIF (its packageId the CIF)
	 */
	private static BaseHolderCertQueryResult _pendingByCif(final Predicate<HolderCertData> filter) {
		BaseHolderCertQueryResult found = _pendingPackages(request -> _isEmpty(request.cuo) && filter.test(request));
		Map<String, HolderCertDataList> byCif = new LinkedHashMap<>();
		for (HolderCertDataList list : found.packages) {
			for (HolderCertData request : list.items) {
				byCif.computeIfAbsent(request.cif, cif -> _list(cif, Stream.empty())).items.add(request);
			}
		}
		found.packages = new ArrayList<>(byCif.values());
		return found;
	}
	/**
	 * @param singles whether the single requests are searched
	 * @param packages the packages searched
	 * @param filter the requests found
	 * @return copies of the requests found: single ones, and those of each package (a package with none left out)
	 */
	private static synchronized BaseHolderCertQueryResult _query(final boolean singles, final Predicate<StoredPackage> packages,
																 final Predicate<HolderCertData> filter) {
		BaseHolderCertQueryResult found = new BaseHolderCertQueryResult();
		if (singles) SINGLES.values().stream().filter(filter).forEach(found.holderCerts::add);
		PACKAGES.values().stream().filter(packages).map(stored -> _list(stored.list().packageId, stored.list().items.stream().filter(filter)))
							 .filter(list -> !list.items.isEmpty()).forEach(found.packages::add);
		return _copy(found);
	}
	private static HolderCertDataList _list(final String packageId, final Stream<HolderCertData> items) {
		HolderCertDataList list = new HolderCertDataList();
		list.packageId = packageId;
		items.forEach(list.items::add);
		return list;
	}

	/* ******************************** SEARCH ******************************** */

	@Override
	public List<PaymentStateData> doExecSearch(final PaymentQuery query) {
		return this.doExecSearch(query, false);
	}
	/**
	 * @param historicDataRequired whether paid payments, which the gateway moves to its historic data, are searched too
	 */
	@Override
	public List<PaymentStateData> doExecSearch(final PaymentQuery query, final boolean historicDataRequired) {
		return _payments(state -> _matches(query.oid, state.peticionPago.id) && _matches(query.csb, state.peticionPago.csb)
							   && _matches(query.estado, state.estado) && (historicDataRequired || !PAID.equals(state.estado)));
	}
	@Override
	public PaymentSearchResultList doExecuteSearch(final PaymentQuery query) {
		return this.doExecuteSearch(query, false);
	}
	@Override
	public PaymentSearchResultList doExecuteSearch(final PaymentQuery query, final boolean historicDataRequired) {
		PaymentSearchResultList found = new PaymentSearchResultList();
		found.results = this.doExecSearch(query, historicDataRequired);
		return found;
	}
	@Override
	public PeticionPago doExecGetPaymentRequest(final String csb) {
		List<PaymentStateData> found = _payments(state -> state.peticionPago.csb.equals(csb));
		return found.isEmpty() ? null : found.get(0).peticionPago;
	}

	/* ******************************** SHARED ******************************** */

	/**
	 * @return whether the value meets the criterion: any value meets a null one
	 */
	private static boolean _matches(final String criterion, final String value) {
		return criterion == null || criterion.equals(value);
	}
	/**
	 * Runs an access to the store under its lock.
	 */
	private static synchronized <T> T _locked(final Supplier<T> access) {
		return access.get();
	}
	/**
	 * @return a copy of the object made through its XML, as the wire would; null for null
	 */
	@SuppressWarnings("unchecked")
	private static <T> T _copy(final T obj) {
		if (obj == null) return null;
		try {
			return (T) XMLSerializer.fromXML(XMLSerializer.toXML(obj), obj.getClass());
		} catch (XOMarshallerException e) {
			throw new IllegalStateException(e.getDetailedMessage(), e);
		}
	}
	private static boolean _isEmpty(final String value) {
		return value == null || value.isEmpty();
	}
}
