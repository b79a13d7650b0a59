/*
 * Tests holder-certificate requests through the holder-cert API: single, multiple and batch
 * submissions, sending to a financial organisation, setting results, forwarding, deleting and
 * every query. Helpers build requests for this test's admin, wrap them in lists or in zipped
 * Base64 XML, and read the XML answers. Query answers may also hold other tests' requests, so
 * singles and packages keep only the ids whose adminOid is this test's admin. A typical flow is to
 * initialize, send to an organisation, set results and then query, where pending queries drop
 * requests that got a result.
 */
package facades;

import static facades.Fixtures.read;
import static facades.Fixtures.unique;
import static facades.Fixtures.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import p12d.exe.pasarelapagos.services.holdercert.P12DHolderCertManagerAPI;
import p12d.exe.pasarelapagos.services.holdercert.P12DHolderCertManagerAPIFactory;
import p12f.exe.holdercert.objects.config.query.BaseHolderCertQueryResult;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.config.HolderCertEventConfig;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;

/**
 * Holder-certificate requests, through P12DHolderCertManagerAPI and the stand-in gateway. Each test
 * has an administrator of its own and looks only at that administrator's requests.
 */
class HolderCertFacadeTest {
	/**
	 * JUnit creates a new instance for each test method by default, so these fields, and the
	 * unique admin above all, are fresh in every test.
	 */
	private final P12DHolderCertManagerAPI api = P12DHolderCertManagerAPIFactory.createAPI();
	private final String admin = unique("admin");
	private final ProtocolData protocol = new ProtocolData();
	private final HolderCertEventConfig events = new HolderCertEventConfig();

	HolderCertFacadeTest() {
		protocol.urlRetorno = "http://localhost/" + admin;
	}
	/**
	 * Only the given fields are set; org, cif and cuo may be null. The request has no requestId or
	 * reference until initialized.
	 */
	private HolderCertData request(final String type, final String org, final String cif, final String cuo) {
		HolderCertData request = new HolderCertData();
		request.adminOid = admin;
		request.holderCertType = type;
		request.finantialORGCode = org;
		request.cif = cif;
		request.cuo = cuo;
		return request;
	}
	private static HolderCertDataList list(final String packageId, final HolderCertData... requests) {
		HolderCertDataList list = new HolderCertDataList();
		list.packageId = packageId;
		list.items.addAll(List.of(requests));
		return list;
	}
	/**
	 * The list's XML goes in a single list.xml entry, Base64-encoded. fileName is left unset.
	 */
	private static Base64Content zipped(final HolderCertDataList list) throws Exception {
		Base64Content zipped = new Base64Content();
		zipped.content = Base64.getEncoder().encodeToString(zip("list.xml", list.toXML()));
		return zipped;
	}
	/**
	 * One certified result per request, copying its requestId, so the requests must already be
	 * initialized to have ids.
	 */
	private static HolderCertCertifiedDataList certified(final String sourceOperationNumber, final List<HolderCertData> requests) {
		HolderCertCertifiedDataList list = new HolderCertCertifiedDataList();
		for (HolderCertData request : requests) {
			HolderCertCertifiedData result = new HolderCertCertifiedData();
			result.requestId = request.requestId;
			result.sourceOperationNumber = sourceOperationNumber;
			result.certified = true;
			list.items.add(result);
		}
		return list;
	}
	private HolderCertData initialize(final String type, final String org) throws XOMarshallerException {
		return read(api.initializeHolderCert(request(type, org, null, null), protocol, events), HolderCertData.class);
	}
	private HolderCertDataList initializeMultiple(final HolderCertData... requests) throws XOMarshallerException {
		return read(api.initializeMultipleHolderCert(list(null, requests), protocol, events), HolderCertDataList.class);
	}
	/**
	 * Keeps only this test's requests and returns their ids as a set, so order is ignored.
	 */
	private Set<String> ours(final List<HolderCertData> requests) {
		return requests.stream().filter(request -> admin.equals(request.adminOid)).map(request -> request.requestId).collect(Collectors.toSet());
	}
	/**
	 * @return the ids of this test's single requests in the query result
	 */
	private Set<String> singles(final OperationResult result) throws XOMarshallerException {
		return ours(read(result, BaseHolderCertQueryResult.class).holderCerts);
	}
	/**
	 * @return by packageId, the ids of this test's requests in each package of the query result that holds some
	 */
	private Map<String, Set<String>> packages(final OperationResult result) throws XOMarshallerException {
		Map<String, Set<String>> packages = new HashMap<>();
		for (HolderCertDataList list : read(result, BaseHolderCertQueryResult.class).packages) {
			// Packages with none of this test's requests are left out, so the map keys name only
			// this test's packages.
			if (!ours(list.items).isEmpty()) packages.put(list.packageId, ours(list.items));
		}
		return packages;
	}

	@Test
	void submitsInitializesSendsAndSetsResultsOfRequests() throws Exception {
		HolderCertData single = initialize("T", null);
		// A reference is admin, type and a six-digit counter, starting at 000001.
		assertEquals(admin + "-T-000001", single.reference);
		HolderCertDataList multiple = initializeMultiple(request("T", null, null, null), request("T", null, null, null));
		// The two multiple requests take 000002 and 000003, so single and multiple requests share
		// one counter per admin and type.
		assertEquals(admin + "-T-000003", multiple.items.get(1).reference);
		HolderCertDataList batch = read(api.initializeMultipleHolderCertBatch(list(null, request("T", null, null, null)), protocol, events), HolderCertDataList.class);
		String p = unique("package");
		HolderCertData u = request("U", null, null, null);
		// Submits U requests through each overload: two single calls, then packages p1 to p4 as
		// multiple and p5 to p8 as batch, each listed plainly and zipped, with and without events.
		for (OperationResult submitted : List.of(api.holderCert(u, protocol), api.holderCert(u, protocol, events),
				api.multipleHolderCert(list(p + 1, u), protocol), api.multipleHolderCert(list(p + 2, u), protocol, events),
				api.multipleHolderCert(zipped(list(p + 3, u)), protocol), api.multipleHolderCert(zipped(list(p + 4, u)), protocol, events),
				api.multipleHolderCertBatch(list(p + 5, u), protocol), api.multipleHolderCertBatch(list(p + 6, u), protocol, events),
				api.multipleHolderCertBatch(zipped(list(p + 7, u)), protocol), api.multipleHolderCertBatch(zipped(list(p + 8, u)), protocol, events))) {
			assertTrue(submitted.resultado.resultadoOK, submitted.resultado.returnValue);
		}
		// Three pending singles: the initialized one plus the two holderCert(u) submissions.
		assertEquals(3, singles(api.getPendingHolderCertsByAdmin(List.of(admin))).size());
		assertEquals(Set.of(multiple.packageId, p + 1, p + 2, p + 3, p + 4), packages(api.getPendingMultipleHolderCertByTimestamp(0, Long.MAX_VALUE)).keySet());
		assertEquals(Set.of(batch.packageId, p + 5, p + 6, p + 7, p + 8), packages(api.getPendingMultipleBatchHolderCertByTimestamp(0, Long.MAX_VALUE)).keySet());

		String org = "org-" + admin;
		assertTrue(api.sendHolderCertToFinantialORGEvent(single, protocol, org).resultado.resultadoOK);
		assertTrue(api.sendHolderCertToFinantialORGEvent(multiple, protocol, org).resultado.resultadoOK);
		assertTrue(api.sendHolderCertToFinantialORGEventBatch(batch, protocol, org).resultado.resultadoOK);
		// Only the sent single shows up under the organisation, since the two U singles were never
		// sent.
		assertEquals(Set.of(single.requestId), singles(api.getPendingHolderCertsByFinantialORG(List.of(org))));
		assertEquals(Set.of(multiple.packageId, batch.packageId), packages(api.getPendingMultipleHolderCertsByFinantialORG(List.of(org))).keySet());

		assertTrue(api.setHolderCertResult(certified("op", List.of(single)).items.get(0), protocol).resultado.resultadoOK);
		assertTrue(api.setMultipleHolderCertResult(certified("op", multiple.items), protocol).resultado.resultadoOK);
		assertTrue(api.setMultipleHolderCertResultBatch(certified("op", batch.items), protocol).resultado.resultadoOK);
		// The certified single is no longer pending, so three become two.
		assertEquals(2, singles(api.getPendingHolderCertsByAdmin(List.of(admin))).size());
		// The initialized multiple and batch packages got results for all their items and drop
		// out, leaving only p1 to p8.
		assertEquals(Set.of(p + 1, p + 2, p + 3, p + 4, p + 5, p + 6, p + 7, p + 8), packages(api.getPendingMultipleHolderCertsByAdmin(List.of(admin))).keySet());
	}

	@Test
	void generatesReferencesInSequenceWithAndWithoutSecurityContext() {
		assertEquals(admin + "-T-000001", api.generateNewReferenceForHolderCertTypeConfig(admin, "T").resultado.returnValue);
		// Setting a security context does not reset numbering: the counter goes on to 000002.
		api.init(new SecurityContext());
		assertEquals(admin + "-T-000002", api.generateNewReferenceForHolderCertTypeConfig(admin, "T").resultado.returnValue);
	}

	@Test
	void answersEveryQueryFromWhatItKeeps() throws Exception {
		long before = System.currentTimeMillis();
		String org1 = "org1-" + admin;
		String cif1 = "cif1-" + admin;
		String cif2 = "cif2-" + admin;
		String s1 = initialize("T1", org1).requestId;
		String s2 = initialize("T2", "org2").requestId;
		HolderCertData s3 = initialize("T2", "org2");
		// Items: a is T1, org1, cif1; b is T1, org2, cif1; c is T2, org1, cif2 with a cuo. The
		// batch item d is T2, org2, cif2.
		HolderCertDataList pkg = initializeMultiple(request("T1", org1, cif1, null), request("T1", "org2", cif1, null), request("T2", org1, cif2, "cuo"));
		HolderCertDataList bat = read(api.initializeMultipleHolderCertBatch(list(null, request("T2", "org2", cif2, null)), protocol, events), HolderCertDataList.class);
		long after = System.currentTimeMillis();
		assertTrue(api.setHolderCertResult(certified("op-" + admin, List.of(s3)).items.get(0), protocol).resultado.resultadoOK);
		String a = pkg.items.get(0).requestId;
		String b = pkg.items.get(1).requestId;
		String c = pkg.items.get(2).requestId;
		String d = bat.items.get(0).requestId;

		Map<String, Set<String>> all = Map.of(pkg.packageId, Set.of(a, b, c), bat.packageId, Set.of(d));
		// Grouping is by cif. c, the only item with a cuo, appears in no group, so cif2 holds only
		// d.
		Map<String, Set<String>> byCif = Map.of(cif1, Set.of(a, b), cif2, Set.of(d));
		assertEquals(Set.of(s1, s2), singles(api.getPendingHolderCertsByAllFinantialORG()));
		assertEquals(Set.of(s1), singles(api.getPendingHolderCertsByFinantialORG(List.of(org1))));
		assertEquals(all, packages(api.getPendingMultipleHolderCertsByAllFinantialORG()));
		// Filtering by org1 keeps a and c from the package and leaves out the batch, whose only
		// item is in org2.
		assertEquals(Map.of(pkg.packageId, Set.of(a, c)), packages(api.getPendingMultipleHolderCertsByFinantialORG(List.of(org1))));
		assertEquals(Set.of(s1, s2), singles(api.getPendingHolderCertsByAllAdmin()));
		assertEquals(Set.of(s1, s2), singles(api.getPendingHolderCertsByAdmin(List.of(admin))));
		assertEquals(Set.of(s1), singles(api.getPendingHolderCertsByAdminFilteringByHolderCertTypes(List.of("T1"))));
		assertEquals(all, packages(api.getPendingMultipleHolderCertsByAllAdmin()));
		assertEquals(all, packages(api.getPendingMultipleHolderCertsByAdmin(List.of(admin))));
		assertEquals(byCif, packages(api.getPendingMultipleHolderCertsGroupByAllAdmin()));
		assertEquals(byCif, packages(api.getPendingMultipleHolderCertsGroupByAdmin(List.of(admin))));
		// Filtering the grouping by type T1 keeps cif1 with a and b. The cif2 group disappears
		// because d is T2.
		assertEquals(Map.of(cif1, Set.of(a, b)), packages(api.getPendingMultipleHolderCertsGroupByAdminFilteringByHolderCertTypes(List.of("T1"))));
		assertEquals(Set.of(s2), singles(api.getPendingHolderCertsByHolderCertAdminAndType(admin, "T2")));
		assertEquals(Map.of(pkg.packageId, Set.of(a, b)), packages(api.getPendingMultipleHolderCertsByHolderCertAdminAndType(admin, "T1")));
		// The timestamp queries separate the kinds: singles give s1 and s2, multiple gives pkg,
		// and batch gives bat.
		assertEquals(Set.of(s1, s2), singles(api.getPendingSimpleHolderCertByTimestamp(before, after)));
		assertEquals(Map.of(pkg.packageId, Set.of(a, b, c)), packages(api.getPendingMultipleHolderCertByTimestamp(before, after)));
		assertEquals(Map.of(bat.packageId, Set.of(d)), packages(api.getPendingMultipleBatchHolderCertByTimestamp(before, after)));
		assertEquals(Map.of(pkg.packageId, Set.of(a, b, c)), packages(api.getMultipleHolderCertByPackageId(pkg.packageId)));
		assertEquals(Set.of(a, b, c), ours(read(api.getMultipleHolderCertAditionalData(pkg.packageId), HolderCertDataList.class).items));
		assertEquals(protocol.urlRetorno, read(api.getMultipleHolderCertProtocolData(pkg.packageId), ProtocolData.class).urlRetorno);
		assertEquals(Set.of(s1), singles(api.getHolderCertInfo(s1)));
		// Asking about a package item answers with its package holding only that item.
		assertEquals(Map.of(pkg.packageId, Set.of(b)), packages(api.getHolderCertInfo(b)));
		assertEquals(Map.of(pkg.packageId, Set.of(a, c)), packages(api.getMultipleHolderCertInfo(pkg.packageId, org1)));
		// The result set on s3 carries source operation number "op-" plus admin, unique to this
		// test, so only s3 comes back.
		HolderCertCertifiedDataList results = read(api.getHolderCertDataListBySourceOperationNumber("op-" + admin), HolderCertCertifiedDataList.class);
		assertEquals(List.of(s3.requestId), results.items.stream().map(result -> result.requestId).toList());
	}

	@Test
	void forwardsAndDeletesRequests() throws Exception {
		String single = initialize("T", null).requestId;
		HolderCertDataList pkg = initializeMultiple(request("T", null, null, null));
		// The pause puts the forwarded time strictly after the initialization times, so the
		// queries from forwarded on find only entries that forwarding stamped again.
		Thread.sleep(5);
		long forwarded = System.currentTimeMillis();
		assertTrue(api.forwardSimpleHolderCert(single).resultado.resultadoOK);
		assertTrue(api.forwardMultipleHolderCert(pkg.packageId).resultado.resultadoOK);
		assertEquals(Set.of(single), singles(api.getPendingSimpleHolderCertByTimestamp(forwarded, Long.MAX_VALUE)));
		Map<String, Set<String>> forwardedPackage = Map.of(pkg.packageId, ours(pkg.items));
		assertEquals(forwardedPackage, packages(api.getPendingMultipleHolderCertByTimestamp(forwarded, Long.MAX_VALUE)));
		assertTrue(api.forwardMultipleHolderCert(pkg.packageId, "org-" + admin).resultado.resultadoOK);
		// After forwarding to an organisation, the package is found under that organisation.
		assertEquals(forwardedPackage, packages(api.getMultipleHolderCertInfo(pkg.packageId, "org-" + admin)));

		assertTrue(api.deleteHolderCertByRequestId(single).resultado.resultadoOK);
		assertFalse(api.getHolderCertInfo(single).resultado.resultadoOK);
		assertTrue(api.deleteMultipleHolderCertByPackageId(pkg.packageId).resultado.resultadoOK);
		assertFalse(api.getMultipleHolderCertByPackageId(pkg.packageId).resultado.resultadoOK);
	}
}
