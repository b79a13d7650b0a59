/*
 * Receives holder certificate events over HTTP and passes each one to the matching handler method
 * of HttpHolderCertEventListener. HolderCertParamParser reads the request into a parameter map,
 * and the "function" entry chooses the branch. Single items are always parsed from string values.
 * List payloads depend on the transport: in a multipart POST the list parameter must hold raw
 * bytes, which are handed on as an InputStream; otherwise it must hold a string, which is parsed
 * into a list object. Exceptions are printed and answered with status 500.
 */
package p12d.exe.pasarelapagos.holdercerteventlistener;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import p12f.exe.holdercert.utils.HolderCertParamParser;
import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

/**
 * Servlet que sirve como base para una subclase que tenga que implementar la interfaz {@link HttpHolderCertEventListener}
 */
public abstract class HttpHolderCertEventListenerBase 
	 		  extends HttpServlet
	 		  implements HttpHolderCertEventListener {
/////////////////////////////////////////////////////////////////////////////////////////
//	SERIAL VERSION UID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1393555402690461498L;
/////////////////////////////////////////////////////////////////////////////////////////
//	GET | POST
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void doGet(final HttpServletRequest request,final HttpServletResponse response) throws ServletException,IOException {
		this.doExec(request,response);
	}
	@Override
	public void doPost(final HttpServletRequest request,final HttpServletResponse response) throws ServletException,IOException {
		this.doExec(request,response);
	}
	 
	private void doExec(final HttpServletRequest request,final HttpServletResponse response) {
			try {
				// The parser fills its parameters map, and the branches below read it. Each value
				// is cast to String or byte[] depending on the branch and the transport.
				HolderCertParamParser paramParser = new HolderCertParamParser();
				paramParser.parse(request,response,false);
				String funcion = (String)paramParser.getParam("function");
				
				// Las listas llegan comprimidas cuando la peticion es multipart
				boolean isZipped = _isMultipartContent(request);
				// A function name matching no branch calls no handler and leaves an empty response
				// with the default status.
				if ("holderCertInitialized".equals(funcion)) {
					HolderCertData holderCertData = HolderCertData.getObject((String)paramParser.parameters.get("holderCertData"));
					this.onInitializeHolderCert(holderCertData);
				} else if ("multipleHolderCertInitialized".equals(funcion)) {
					if (isZipped) {
						// In multipart mode the parameter must be a byte[]. A String value throws
						// ClassCastException, and a missing one makes ByteArrayInputStream throw
						// NullPointerException; both end as status 500. The bytes are passed on
						// unchanged, and any decompression is left to the handler.
						InputStream holderCertDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertDataList"));
						this.onInitializeMultipleHolderCert(holderCertDataListStream);
					} else {
						// In plain mode the list arrives as a string and is parsed into a list
						// object before the handler is called.
						HolderCertDataList holderCertDataList = HolderCertDataList.getObject((String)paramParser.parameters.get("holderCertDataList"));
						this.onInitializeMultipleHolderCert(holderCertDataList);
					}
				} else if ("multipleHolderCertInitializedBatch".equals(funcion)) {
					if (isZipped) {
						InputStream holderCertDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertDataList"));
						this.onInitializeMultipleHolderCertBatch(holderCertDataListStream);
					} else {
						HolderCertDataList holderCertDataList = HolderCertDataList.getObject((String)paramParser.parameters.get("holderCertDataList"));
						this.onInitializeMultipleHolderCertBatch(holderCertDataList);
					}
				} else if ("holderSentToCert".equals(funcion)) {
					// The financial organisation code is always read as a string, whether or not
					// the request is multipart. A missing parameter reaches the handler as null.
					String finantialOrg = (String)paramParser.parameters.get("finantialORGCode");
					HolderCertData holderCertData = HolderCertData.getObject((String)paramParser.parameters.get("holderCertData"));
					this.onSendHolderCertToFinantialORG(finantialOrg,holderCertData);
				} else if ("multipleHolderSentToCert".equals(funcion)) {
					String finantialOrg = (String)paramParser.parameters.get("finantialORGCode");
					if (isZipped) {
						InputStream holderCertDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertDataList"));
						this.onSendMultipelHolderCertToFinantialORG(finantialOrg,holderCertDataListStream);
					} else {
						HolderCertDataList holderCertDataList = HolderCertDataList.getObject((String)paramParser.parameters.get("holderCertDataList"));
						this.onSendMultipelHolderCertToFinantialORG(finantialOrg,holderCertDataList);
					}
				} else if ("multipleHolderSentToCertBatch".equals(funcion)) {
					String finantialOrg = (String)paramParser.parameters.get("finantialORGCode");
					if (isZipped) {
						InputStream holderCertDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertDataList"));
						this.onSendMultipelHolderCertToFinantialORGBatch(finantialOrg,holderCertDataListStream);
					} else {
						HolderCertDataList holderCertDataList = HolderCertDataList.getObject((String)paramParser.parameters.get("holderCertDataList"));
						this.onSendMultipelHolderCertToFinantialORGBatch(finantialOrg,holderCertDataList);
					}
				} else if ("holderCertified".equals(funcion)) {
					// A single certification result is always sent as a string parameter and
					// parsed before the call.
					HolderCertCertifiedData holderCertCertifiedData = HolderCertCertifiedData.getObject((String)paramParser.parameters.get("holderCertCertifiedData"));
					this.onSetHolderCertResult(holderCertCertifiedData);
				} else if ("multipleHolderPartialCertified".equals(funcion)) {
					if (isZipped) {
						InputStream holderCertCertifiedDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertPartialResult(holderCertCertifiedDataListStream);
					} else {
						HolderCertCertifiedDataList holderCertCertifiedDataList = HolderCertCertifiedDataList.getObject((String)paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertPartialResult(holderCertCertifiedDataList);
					}
				} else if ("multipleHolderPartialCertifiedBatch".equals(funcion)) {
					if (isZipped) {
						InputStream holderCertCertifiedDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertPartialResultBatch(holderCertCertifiedDataListStream);
					} else {
						HolderCertCertifiedDataList holderCertCertifiedDataList = HolderCertCertifiedDataList.getObject((String)paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertPartialResultBatch(holderCertCertifiedDataList);
					}
				} else if ("multipleHolderCertified".equals(funcion)) {
					if (isZipped) {
						InputStream holderCertCertifiedDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertResult(holderCertCertifiedDataListStream);
					} else {
						HolderCertCertifiedDataList holderCertCertifiedDataList = HolderCertCertifiedDataList.getObject((String)paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertResult(holderCertCertifiedDataList);
					}
				} else if ("multipleHolderCertifiedBatch".equals(funcion)) {
					if (isZipped) {
						InputStream holderCertCertifiedDataListStream = new ByteArrayInputStream((byte[])paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertResultBatch(holderCertCertifiedDataListStream);
					} else {
						HolderCertCertifiedDataList holderCertCertifiedDataList = HolderCertCertifiedDataList.getObject((String)paramParser.parameters.get("holderCertCertifiedDataList"));
						this.onSetMultipleHolderCertResultBatch(holderCertCertifiedDataList);
					}
				} else if ("holderCertInternalError".equals(funcion)) {
					// Internal errors reported by the certificate process arrive as a string and
					// are rebuilt into a HolderCertInternalError for onError.
					HolderCertInternalError holderCertInternalError = HolderCertInternalError.getObject((String)paramParser.parameters.get("holderCertInternalError"));
					this.onError(holderCertInternalError);
				}
			} catch(Exception ex) {
				// The stack trace goes to standard error, and the sender sees only status 500 with
				// no body.
				ex.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
	}
	/**
	 * Returns true only for a POST whose content type starts with "multipart/", ignoring case. For
	 * example, "Multipart/form-data; boundary=x" on a POST gives true. The same header on a GET
	 * gives false, and a POST without a content type also gives false.
	 */
	private static final boolean _isMultipartContent(HttpServletRequest request) {
		if (!"post".equals(request.getMethod().toLowerCase())) {
			return false;
		}
		String contentType = request.getContentType();
		if (contentType == null) {
			return false;
		}
		if (contentType.toLowerCase().startsWith("multipart/")) {
			return true;
		}
		return false;
	}
}
