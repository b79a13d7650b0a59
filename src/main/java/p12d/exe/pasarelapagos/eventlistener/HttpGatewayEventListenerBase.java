/*
 * Receives payment gateway event notifications over HTTP and turns each one into a call on an
 * overridable hook. A request is accepted only when its module parameter is "eventListener". The
 * function parameter then picks the hook, and param1 is rebuilt into a GatewayEvent that every
 * hook receives. Every hook here does nothing, so a subclass overrides only the events it cares
 * about. Only onInitializeCSBPayment sends a body back, an XML rpcCallResult that wraps its
 * result. Any other event gets an empty response, and any exception turns into status 500.
 */
package p12d.exe.pasarelapagos.eventlistener;

import com.ejie.r01f.servlet.RequestParamParser;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import p12f.exe.pasarelapagos.exceptions.AdminException;
import p12f.exe.pasarelapagos.objects.GatewayEvent;
import p12f.exe.pasarelapagos.paymentrequest.InitializeCSBPaymentResult;

/**
 * Servlet que sirve como base para una subclase que tenga que implementar la interfaz {@link HttpGatewayEventListener}
 */
public abstract class HttpGatewayEventListenerBase 
	 		  extends HttpServlet
	 		  implements HttpGatewayEventListener {
/////////////////////////////////////////////////////////////////////////////////////////
//	SERIAL VERSION UID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -8795492598966729973L;
/////////////////////////////////////////////////////////////////////////////////////////
//	GET | POST
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void doGet(final HttpServletRequest request,final HttpServletResponse response) throws ServletException,IOException {
		// GET and POST share one dispatcher, so the sender may use either method with the same
		// parameters.
		this.doExec(request,response);
	}
	@Override
	public void doPost(final HttpServletRequest request,final HttpServletResponse response) throws ServletException,IOException {
		this.doExec(request,response);
	}
	 
	/**
	 * Exceptions from parsing, from the hooks (including AdminException) or from building the XML
	 * are caught below. They give status 500 with no body.
	 */
	private void doExec(final HttpServletRequest request,final HttpServletResponse response) {
			try {
				RequestParamParser paramParser = new RequestParamParser(request); 
				String module = paramParser.getStringParameter("module");
				String function = paramParser.getStringParameter("function");
				// A missing or different module value ends the request with an empty body and the
				// default status, before param1 is read.
				if (!"eventListener".equals(module)) return;		// Se ha metido algo en la url que no hemos puesto nosotros
				
				String param1 = paramParser.getStringParameter("param1");
				// The event is built before the function name is checked, so if parsing param1
				// throws, the result is 500 even for a function name that matches no branch.
				GatewayEvent evt = GatewayEvent.getObject(param1);
				
				// Function names are compared exactly and case-sensitively. A name that matches no
				// branch dispatches nothing and leaves an empty response.
				if ("onInitializeCSBPayment".equals(function)) {
					InitializeCSBPaymentResult result = this.onInitializeCSBPayment(evt);
					
					// [devolver resultado]
					//    RPC CALL RESULT XML
					response.setContentType("text/xml; charset=ISO-8859-1");
					PrintWriter outPutWriter = null;
					try {
						// The whole document is built in memory before the writer is obtained. If
						// toXML throws, nothing has been written yet and the 500 status can still
						// be set.
						StringBuffer sb = new StringBuffer();
						sb.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
						sb.append("<rpcCallResult>");
						if (result != null) {
							// A non-null result is sent with code 15, its concrete class name and
							// its own XML inside returnValue.
							sb.append("<dataType code='15'>" + result.getClass().getName() + "</dataType>");
							sb.append("<returnValue>" + result.toXML() + "</returnValue>");
						} else {
							// The default hook returns null, which gives "<rpcCallResult><dataType
							// code='-1'>null</dataType><returnValue /></rpcCallResult>" after the
							// declaration.
							sb.append("<dataType code='-1'>null</dataType>");
							sb.append("<returnValue />");
						}
						sb.append("</rpcCallResult>");
						
						// [write xml]
						outPutWriter = response.getWriter();
						outPutWriter.println(sb.toString());
					} finally {
						// The writer is closed only if it was obtained; a failure before getWriter
						// leaves it null.
						if (outPutWriter != null) {
							outPutWriter.close();
						}
					}
				} else if ("onInitializePayment".equals(function)) {
					// These hooks return nothing, so the caller gets an empty body and the default
					// status once the hook returns normally.
					this.onInitializePayment(evt);
				} else if ("onBeginPayment".equals(function)) {
					this.onBeginPayment(evt);
				} else if ("onCancelPayment".equals(function)) {
					this.onCancelPayment(evt);
				} else if ("onPayOFFLine".equals(function)) {
					this.onPayOFFLine(evt);
				} else if ("onPayONLine".equals(function)) {
					this.onPayONLine(evt);
				} else if ("onValidatePaymentOK".equals(function)) {
					this.onValidatePaymentOK(evt);
				} else if ("onValidatePaymentNOK".equals(function)) {
					this.onValidatePaymentNOK(evt);
				} else if ("onPayONLineOK".equals(function)) {
					this.onPayONLineOK(evt);
				} else if ("onPayONLineNOK".equals(function)) {
					this.onPayONLineNOK(evt);
				}
			} catch(Exception ex) {
				// The trace goes to standard error, and the caller sees only the 500 status.
				ex.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
	}
////////////////////////////////////////////////////////////////////////////////
//	EVENTS
////////////////////////////////////////////////////////////////////////////////
	@Override
	public InitializeCSBPaymentResult onInitializeCSBPayment(final GatewayEvent evt) throws AdminException {
		// por defecto NO hacemos nada
		return null;
	}
	@Override
	public void onInitializePayment(final GatewayEvent evt) throws AdminException { 
		// por defecto NO hacemos nada
	}
	/**
	 * Like the two hooks above, the remaining hooks are empty. An event whose hook is not
	 * overridden is still acknowledged with an empty success response.
	 */
	@Override
	public void onBeginPayment(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onCancelPayment(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onPayOFFLine(final GatewayEvent evt) throws AdminException { }	
	@Override
	public void onPayONLine(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onValidatePaymentOK(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onValidatePaymentNOK(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onPayONLineOK(final GatewayEvent evt) throws AdminException { }
	@Override
	public void onPayONLineNOK(final GatewayEvent evt) throws AdminException { }
}
