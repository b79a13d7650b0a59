package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.io.IOException;

import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;

/**
 * Writes the HTML pages that send the citizen's browser to the gateway: each page holds a form
 * that posts itself to the gateway as soon as it is loaded.
 */
public final class SenderHelper {
	private SenderHelper() {
	}
	/**
	 * @param paymentGatewayData the payments, with their presentation and protocol data
	 * @param paymentGatewayURI the gateway's address
	 * @return a page that posts the same fields that a GET to the gateway carries in its URL
	 * @throws IOException where the presentation or protocol data can't be written as XML
	 */
	public static String getHTMLPostCode(final PaymentGatewayData paymentGatewayData, final String paymentGatewayURI) throws IOException {
		StringBuilder oidsPago = new StringBuilder();
		for (String oid : paymentGatewayData.paymentRequestData.peticionesPago.keySet()) {
			oidsPago.append(oid).append(",");
		}
		try {
			return _page(paymentGatewayURI,
						 "module", "IU",
						 "p12iOidsPago", oidsPago.toString(),
						 "p12iPresentationRequestData", paymentGatewayData.presentationData.toXML(),
						 "p12iProtocolData", paymentGatewayData.protocolData.toXML());
		} catch (XOMarshallerException e) {
			throw new IOException(e.getDetailedMessage(), e);
		}
	}
	/**
	 * @param oids oids of the payments, separated by commas
	 * @param idioma language of the receipt
	 * @param paymentGatewayURI the gateway's address
	 * @return a page that posts the oids and the language, to get the payments' receipt
	 */
	public static String getHTMLJustificantePostCodeByOids(final String oids, final String idioma, final String paymentGatewayURI) {
		return _page(paymentGatewayURI, "p12iOidsPago", oids, "p12iIdioma", idioma);
	}

	private static String _page(final String action, final String... namesAndValues) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><body onload=\"document.forms[0].submit()\">");
		sb.append("<form method=\"post\" action=\"").append(_escape(action)).append("\">");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			sb.append("<input type=\"hidden\" name=\"").append(namesAndValues[i])
			  .append("\" value=\"").append(_escape(namesAndValues[i + 1])).append("\"/>");
		}
		sb.append("</form></body></html>");
		return sb.toString();
	}
	private static String _escape(final String value) {
		if (value == null) return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
