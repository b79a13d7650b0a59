package p12f.exe.holdercert.utils;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.Part;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the parameters of the gateway's holder-certificate requests, posted as a form or as a
 * multipart request.
 */
public class HolderCertParamParser {
	/**
	 * The parameters read: form fields as String, file parts as byte[]
	 */
	public Map<String, Object> parameters = new HashMap<String, Object>();

	/**
	 * Reads the request's parameters into parameters.
	 * @param request the request
	 * @param response its response
	 * @param sendErrorOnFailure whether a request that can't be read is answered with a 400 error
	 * @throws IOException where the request can't be read
	 * @throws ServletException where the multipart request can't be read
	 */
	public void parse(final HttpServletRequest request, final HttpServletResponse response,
					  final boolean sendErrorOnFailure) throws IOException, ServletException {
		try {
			String contentType = request.getContentType();
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
				Charset charset = request.getCharacterEncoding() == null ? StandardCharsets.UTF_8
																		  : Charset.forName(request.getCharacterEncoding());
				for (Part part : request.getParts()) {
					byte[] content;
					try (InputStream in = part.getInputStream()) {
						content = in.readAllBytes();
					}
					parameters.put(part.getName(), part.getSubmittedFileName() == null ? new String(content, charset) : content);
				}
			} else {
				for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet()) {
					parameters.put(param.getKey(), param.getValue()[0]);
				}
			}
		} catch (IOException | ServletException | RuntimeException e) {
			if (sendErrorOnFailure) response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
			throw e;
		}
	}
	/**
	 * @param name parameter name
	 * @return its value, null where the request doesn't carry it
	 */
	public Object getParam(final String name) {
		return parameters.get(name);
	}
}
