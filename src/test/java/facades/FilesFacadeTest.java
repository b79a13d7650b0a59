/*
 * Tests template handling and offline generation files through the files API. Templates are
 * uploaded as Base64 zips or a multipart HTTP request, at three levels keyed by group, group plus
 * admin, and group plus admin plus suffix. Each level is then read back with createZipTemplate,
 * and backups are restored with recoverTemplateBackUp. A unique group or admin name per test keeps
 * each test's templates and files apart from other tests'. Each upload and zip call passes null as
 * its first argument.
 */
package facades;

import static facades.Fixtures.read;
import static facades.Fixtures.send;
import static facades.Fixtures.unique;
import static facades.Fixtures.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.JettyHost;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

import p12d.exe.pasarelapagos.services.files.P12DFilesManagerAPI;
import p12d.exe.pasarelapagos.services.files.P12DFilesManagerAPIFactory;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentOFFLineGenerationMetadataList;

/**
 * Templates and offline payment generation files, through P12DFilesManagerAPI and the stand-in gateway
 */
class FilesFacadeTest {
	/**
	 * A fresh API from the factory for each test instance; the servlet below makes its own because
	 * it runs on the server's threads.
	 */
	private final P12DFilesManagerAPI api = P12DFilesManagerAPIFactory.createAPI();

	/**
	 * Uploads the templates of a multipart request for the parameters grupo, admin and sufijo, and writes the returnValue
	 */
	static class UploadServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
			OperationResult uploaded = P12DFilesManagerAPIFactory.createAPI().uploadAndUnzipTemplate(null, request,
					request.getParameter("grupo"), request.getParameter("admin"), request.getParameter("sufijo"));
			response.getWriter().print(uploaded.resultado.resultadoOK + " " + uploaded.resultado.returnValue);
		}
	}

	/**
	 * Base64 of a zip holding one index.html whose text is page, so createZipTemplate later yields
	 * that same page back (for example "A" for a.zip).
	 */
	private static Base64Content template(final String fileName, final String page) throws IOException {
		Base64Content template = new Base64Content();
		template.fileName = fileName;
		template.content = Base64.getEncoder().encodeToString(zip("index.html", page));
		return template;
	}
	/**
	 * @return the page inside the zip that createZipTemplate wrote, the zip deleted
	 */
	private String zippedPage(final String grupo, final String admin, final String sufijo) throws IOException {
		// On success the returnValue holds the path of the zip written. On failure it becomes the
		// assertion message on the next line.
		OperationResult zipped = api.createZipTemplate(null, grupo, admin, sufijo);
		assertTrue(zipped.resultado.resultadoOK, zipped.resultado.returnValue);
		Path file = Path.of(zipped.resultado.returnValue);
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file))) {
			// Only the first entry is read, and it must be index.html, the entry name template()
			// and the multipart upload both use.
			assertEquals("index.html", zip.getNextEntry().getName());
			return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			// The zip is deleted even when an assertion above fails, so repeated runs leave no
			// generated files behind.
			Files.delete(file);
		}
	}

	@Test
	void uploadsZipsAndRecoversTemplates() throws Exception {
		String grupo = unique("group");
		// A group-only upload answers with the uploaded file name as returnValue.
		assertEquals("a.zip", api.uploadAndUnzipTemplate(null, template("a.zip", "A"), grupo).resultado.returnValue);
		assertTrue(api.uploadAndUnzipTemplate(null, template("b.zip", "B"), grupo, "admin").resultado.resultadoOK);
		assertTrue(api.uploadAndUnzipTemplate(null, template("c.zip", "C"), grupo, "admin", "sufijo").resultado.resultadoOK);
		try (JettyHost host = new JettyHost()) {
			// start(0) returns the base address, and the path and the query parameters for the
			// servlet are appended to it.
			String url = host.add("/upload", new UploadServlet()).start(0) + "/upload?grupo=" + grupo + "&admin=admin&sufijo=sufijo";
			// Hand-built multipart part named template with file name d.zip. The CRLF line endings
			// and the blank line before the bytes are required by the multipart format.
			String head = "--p12dt\r\nContent-Disposition: form-data; name=\"template\"; filename=\"d.zip\"\r\nContent-Type: application/zip\r\n\r\n";
			// The body is the part head, the zip bytes, then the closing boundary marked with a
			// trailing "--".
			HttpRequest.Builder multipart = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "multipart/form-data; boundary=p12dt")
					.POST(BodyPublishers.concat(BodyPublishers.ofString(head), BodyPublishers.ofByteArray(zip("index.html", "D")),
												BodyPublishers.ofString("\r\n--p12dt--\r\n")));
			assertEquals("true d.zip", send(multipart).body());
		}
		// Each level gives back its own page. The suffix level shows D because the multipart d.zip
		// replaced the earlier c.zip.
		assertEquals("A", zippedPage(grupo, null, null));
		assertEquals("B", zippedPage(grupo, "admin", null));
		assertEquals("D", zippedPage(grupo, "admin", "sufijo"));
		// With true the call answers c.zip and the suffix level's page goes back to C.
		assertEquals("c.zip", api.recoverTemplateBackUp(null, grupo, "admin", "sufijo", true).resultado.returnValue);
		assertEquals("C", zippedPage(grupo, "admin", "sufijo"));
		// With false it answers d.zip and the page is D again, so each flag value picks one of the
		// two stored zips.
		assertEquals("d.zip", api.recoverTemplateBackUp(null, grupo, "admin", "sufijo", false).resultado.returnValue);
		assertEquals("D", zippedPage(grupo, "admin", "sufijo"));
	}

	@Test
	void refusesTheDefaultOrAMissingGroup() throws Exception {
		OperationResult toDefault = api.uploadAndUnzipTemplate(null, template("a.zip", "A"), "default");
		assertFalse(toDefault.resultado.resultadoOK);
		assertEquals("No se puede sobreescribir la plantilla por defecto: grupo default", toDefault.resultado.returnValue);
		OperationResult noGroup = api.uploadAndUnzipTemplate(null, template("a.zip", "A"), "");
		assertFalse(noGroup.resultado.resultadoOK);
		assertEquals("Se debe indicar m\u00ednimo el grupo al que pertenece la plantilla", noGroup.resultado.returnValue);
	}

	@Test
	void recoversNoMissingBackup() {
		// A fresh unique group has never had an upload, so there is nothing to recover.
		OperationResult noBackup = api.recoverTemplateBackUp(null, unique("group"), null, null, true);
		assertFalse(noBackup.resultado.resultadoOK);
		assertEquals("No existe back-up a recuperar", noBackup.resultado.returnValue);
	}

	@Test
	void createsListsAndDeletesOfflineGenerationFiles() throws Exception {
		String admin = unique("admin");
		// The first creation answers the string "true", and a second one with the same name fails.
		assertEquals("true", api.createFile(null, admin, "t1").resultado.returnValue);
		assertFalse(api.createFile(null, admin, "t1").resultado.resultadoOK);
		// The extra argument gives the file name, so the listing shows t1 by its own name and t2
		// as t2.csv, in that order.
		assertTrue(api.createFile(null, admin, "t2", "t2.csv").resultado.resultadoOK);
		OperationResult listed = api.getPaymentOFFLineGenerationMetadataInfoList(null, new String[] {admin});
		assertEquals(List.of("t1", "t2.csv"), read(listed, PaymentOFFLineGenerationMetadataList.class).list.stream().map(metadata -> metadata.fileName).toList());
		assertTrue(api.deleteFile(null, admin, "t1").resultado.resultadoOK);
		assertEquals("false", api.deleteFile(null, admin, "t2", "other.csv").resultado.returnValue);
		assertTrue(api.deleteFile(null, admin, "t2", "t2.csv").resultado.resultadoOK);
		listed = api.getPaymentOFFLineGenerationMetadataInfoList(null, new String[] {admin});
		// With both files deleted, this admin's listing is empty.
		assertTrue(read(listed, PaymentOFFLineGenerationMetadataList.class).list.isEmpty());
	}
}
