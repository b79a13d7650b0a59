/*
 * Client-side facade for payment-gateway operations that reports every outcome as an
 * OperationResult. The business calls fetch a delegate from getBzd() and cast it to
 * P12DPaymentManagerBzd. They use the secured overload when init has stored a SecurityContext and
 * the plain overload otherwise. On success each marshals the delegate's answer with toXML into
 * resultado.returnValue with resultadoOK true; caught exceptions become resultadoOK false plus a
 * message. The servlet-facing methods send the browser to the gateway at the "p12dt" property
 * "urls/urlPasarela", either by writing generated HTML to the response or by redirecting. The two
 * getPaymentReceipt methods take their SecurityContext as a parameter instead of using the stored
 * one.
 */
package p12d.exe.pasarelapagos.services;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import p12f.exe.pasarelapagos.exceptions.PaymentRequestException;
import p12f.exe.pasarelapagos.helpers.SenderHelper;
import p12f.exe.pasarelapagos.objects.AccountData;
import p12f.exe.pasarelapagos.objects.NRCValidationResponse;
import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.objects.PaymentData;
import p12f.exe.pasarelapagos.objects.PaymentStateData;
import p12f.exe.pasarelapagos.objects.PresentationData;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.SignedAuth;
import p12f.exe.pasarelapagos.objects.Url;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;
import p12f.exe.pasarelapagos.paymentrequest.PaymentGatewayData;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.transformer.ObjectTransformer;
import p12f.exe.pasarelapagos.transformer.ObjectTransformerException;

/**
 * Payment Manager API
 */
public class P12DPaymentManagerAPI
     extends P12DPaymentManagerBaseAPI {

	/**
	 * Shared by every delegate call except the receipt methods: while it is null those calls go to
	 * the unsecured overloads, and once init sets it they go to the secured ones.
	 */
	private SecurityContext securityContext = null;

	/**
	 * Constructor
	 * @param newOid New Oid
	 */
	P12DPaymentManagerAPI(final String newOid) {
		// Package-private, so instances are created only from this package; the oid is passed
		// unchanged to the base class.
		super(newOid);
	}

	/**
	 * Payment Manager API initializer
	 * @param securityContext Security Context
	 */
	public void init(final SecurityContext securityContext){
		// No check is made here; a later call replaces the stored context, and passing null sends
		// later calls back to the unsecured overloads.
		this.securityContext = securityContext;
	}
	
	/**
	 * Initialize payment operation
	 * @param paymentRequest Payment Request (JAVA Object)
	 * @return serialized payment request object
	 */
	public OperationResult initializePayment (final PaymentRequestData paymentRequest) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.initializePayment <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();
		try {
			// The delegate comes from the base class and is cast to the business interface; a
			// ClassCastException is not among the caught types, so it would reach the caller.
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
			PaymentRequestData paymentRequestInitialized;
			// The same branch on the stored context appears in every delegate-calling method
			// except the receipt ones, which always use the secured form.
			if (this.securityContext != null) {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializePayment (this.securityContext, paymentRequest);
			} else {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializePayment (paymentRequest);
			}
			// resultadoOK is set before marshalling, but the XOMarshallerException catch
			// overwrites it with false, so a failing toXML still reports failure.
			operationResult.resultado.resultadoOK = true;	
			// Only the three listed checked exceptions are turned into a result; a runtime
			// exception such as a NullPointerException from a null delegate answer propagates to
			// the caller.
			operationResult.resultado.returnValue = paymentRequestInitialized.toXML();
		} catch (PaymentRequestException e) {
			// Failures use getDetailedMessage as returnValue, so callers must inspect resultadoOK
			// before treating returnValue as XML.
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (XOMarshallerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}
		return operationResult;
	}
	
	/**
	 * Initialize payment operation
	 * @param paymentGatewayData Payment Gateway Data
	 * @return serialized payment request object
	 */
	public OperationResult initializePayment (final PaymentGatewayData paymentGatewayData) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.initializePayment <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();	
		try {
			// Same flow as the PaymentRequestData overload, but the delegate returns
			// PaymentGatewayData, and it is that object's XML the caller receives.
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();	
			PaymentGatewayData paymentRequestInitialized;
			if (this.securityContext != null) {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializePayment (this.securityContext, paymentGatewayData);
			} else {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializePayment (paymentGatewayData);
			}
			operationResult.resultado.resultadoOK = true;	
			operationResult.resultado.returnValue = paymentRequestInitialized.toXML();
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (XOMarshallerException e) {
			// Only this overload also prints the marshalling stack trace to standard error before
			// building the failure result.
			e.printStackTrace();
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}
		return operationResult;
	}

	/**
	 * Initialize And Register payment operation
	 * @param paymentRequestData Payment Request (JAVA Object)
	 * @param protocolData A valid Protocol Data object
	 * @param presentationData A valid Presentation Data object
	 * @return serialized payment request object
	 */
	public OperationResult initializeAndRegisterPayment (final PaymentRequestData paymentRequestData, final ProtocolData protocolData, final PresentationData presentationData) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.initializeAndRegisterPayment <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();
		try {
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
			PaymentData paymentRequestInitialized;
			if (this.securityContext != null) {
				// The delegate answer is PaymentData, so returnValue carries the registered
				// payment's XML rather than the request's.
				paymentRequestInitialized = bzdPaymentManager.doExecInitializeAndRegisterPayment (this.securityContext, paymentRequestData,protocolData, presentationData);
			} else {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializeAndRegisterPayment (paymentRequestData,protocolData, presentationData);
			}	
			operationResult.resultado.resultadoOK = true;	
			operationResult.resultado.returnValue = paymentRequestInitialized.toXML();
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
			
		} catch (XOMarshallerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (Exception e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getLocalizedMessage();
		}
		return operationResult;
	}
	
	/**
	 * Initialize And Pay operation
	 * @param paymentRequestData A valid Payment Request Data (JAVA Object)
	 * @param protocolData A valid Protocol Data (JAVA Object)
	 * @param accountData A valid Account Data object
	 * @param signedAuth An authorization signed by the user
	 * @param presentationData A valid Presentation Data object
	 * @return serialized payment request object
	 */
	public OperationResult initializeAndPay (final PaymentRequestData paymentRequestData, 
									  final ProtocolData protocolData, 
									  final AccountData accountData, 
									  final SignedAuth signedAuth,
									  final PresentationData presentationData) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.initializeAndPay <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();
		try {
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
			PaymentData paymentRequestInitialized;
			if (this.securityContext != null) {
				// Unlike initializeAndRegisterPayment there is no catch-all here, so runtime
				// exceptions from the delegate or from toXML are not converted into a result.
				paymentRequestInitialized = bzdPaymentManager.doExecInitializeAndPay (this.securityContext, paymentRequestData, protocolData, accountData, signedAuth, presentationData);
			} else {
				paymentRequestInitialized = bzdPaymentManager.doExecInitializeAndPay (paymentRequestData, protocolData, accountData, signedAuth, presentationData);
			}
			operationResult.resultado.resultadoOK = true;	
			operationResult.resultado.returnValue = paymentRequestInitialized.toXML();
		} catch (PaymentRequestException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (XOMarshallerException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}
		return operationResult;
	}

	/**
	 * Get operation status by Number of Payment Request (NRC)
	 * @param numeroReferenciaCompleta Number of Payment Request (NRC)
	 * @return Operation Result
	 * @throws PaymentRequestException
	 */
	public OperationResult getPaymentStateDataByNRC (final String numeroReferenciaCompleta) throws PaymentRequestException {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.getPaymentStateDataByNRC ::::::::::::");
		OperationResult operationResult = new OperationResult();
		
		// Although the method declares PaymentRequestException, the catch below converts it into a
		// failure result, as with the other handled types.
		try{
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
			PaymentStateData paymentStateData;
			if (this.securityContext != null) {
				paymentStateData = bzdPaymentManager.doExecGetPaymentStateDataByNRC (this.securityContext, numeroReferenciaCompleta);
			} else {
				paymentStateData = bzdPaymentManager.doExecGetPaymentStateDataByNRC (numeroReferenciaCompleta);
			}
			// These lookups use getMessage instead of getDetailedMessage, so failure text is
			// shorter than in the initialize methods.
			operationResult.resultado.resultadoOK 	 = true;	
			operationResult.resultado.returnValue = paymentStateData.toXML();
		} catch(final PaymentRequestException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();
		 } catch (final BzdConfigException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();				
		 } catch (final XOMarshallerException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();			
		 } catch (final NullPointerException e) {
			 // Caught so that a null PaymentStateData from the delegate, which fails at toXML,
			 // becomes a failure result; getMessage may be null here, leaving returnValue null.
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();				
		 }
		return operationResult;	
	}
	
	/**
	 * Get operation status by CSB
	 * @param csb CSB reference
	 * @return Operation Result
	 * @throws PaymentRequestException
	 */
	public OperationResult getPaymentStateDataByCSB (final String csb) throws PaymentRequestException {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(" >>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.getPaymentStateDataByCSB ::::::::::::");
		OperationResult operationResult = new OperationResult();
		
		try{
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
			PaymentStateData paymentStateData;
			if (this.securityContext != null) {
				// Same flow as the NRC lookup; only the key passed to the delegate differs.
				paymentStateData = bzdPaymentManager.doExecGetPaymentStateDataByCSB (this.securityContext, csb);
			} else {
				paymentStateData = bzdPaymentManager.doExecGetPaymentStateDataByCSB (csb);
			}
			operationResult.resultado.resultadoOK 	 = true;	
			operationResult.resultado.returnValue = paymentStateData.toXML();
		} catch(final PaymentRequestException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();
		 } catch (final BzdConfigException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();				
		 } catch (final XOMarshallerException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();			
		 } catch (final NullPointerException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getMessage();				
		 }
		return operationResult;	
	}

	/**
	 * Check NRC validation
	 * @param paymentRequestData Peticion de Pago
	 * @param nrcToValidate NRC to validate 
	 * @return Operation Result
	 */
	public OperationResult isValidNRC (final PeticionPago paymentRequestData, final String nrcToValidate) {
		// The log text names checkNRC, so traces of this method appear under that name.
		R01FLog.to("p12dt.clientPaymentAPI")
					   .finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.checkNRC <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();	
		try {
			P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();	
			NRCValidationResponse checkNRCResult;
			if (this.securityContext != null) {
				checkNRCResult = bzdPaymentManager.doExecIsValidNRC(this.securityContext, paymentRequestData, nrcToValidate);
			} else {
				checkNRCResult = bzdPaymentManager.doExecIsValidNRC(paymentRequestData, nrcToValidate);
			}
			operationResult.resultado.resultadoOK 	 = true;	
			// The delegate's isValidNRC signatures declare no checked exceptions, so the catch-all
			// below covers both marshalling failures and runtime errors from the delegate.
			operationResult.resultado.returnValue = checkNRCResult.toXML();
		} catch (final BzdConfigException e) {
			 operationResult.resultado.resultadoOK = false;
			 operationResult.resultado.returnValue = e.getDetailedMessage();				
	    } catch (final Exception e) {
			 operationResult.resultado.resultadoOK = false;
			 // toString includes the exception class name as well as its message, unlike the other
			 // failure paths.
			 operationResult.resultado.returnValue = e.toString();
		}
		return operationResult;		
	}

	/**
	 * Post Payment Care Chart List
	 * @param oids Payment oids
	 * @param idioma Language
	 * @param request HTTP Request
	 * @param response HTTP Response
	 * @return Operation Result
	 */
	public OperationResult postPaymentCareChartList (final String oids, final String idioma, final HttpServletRequest request,final HttpServletResponse response) {
		OperationResult operationResult = new OperationResult ();
		// The function label is set before anything is written, so it is present in the result on
		// success and on failure.
		operationResult.operationData.function = "sendUsingPost";
		PrintWriter out = null;
		try {
			// The three headers ask clients and proxies not to cache the generated page, since it
			// carries payment identifiers.
			response.setHeader("expires", "0");
			response.setHeader("Pragma", "no-cache");
			response.setHeader("Cache-Control", "no-cache");
			out = response.getWriter();
			// The gateway URL is read from configuration on each call, so a configuration change
			// takes effect without a new instance.
			final String paymentGatewayURI = XMLProperties.get ("p12dt", "urls/urlPasarela");
			// The helper builds the HTML from the comma-separated oids, the language code and the
			// gateway URL; this method only writes what it returns.
			final String code = SenderHelper.getHTMLJustificantePostCodeByOids (oids, idioma, paymentGatewayURI);
			out.println (code);
			// Flushed before resultadoOK is set, so a success result means the page was handed to
			// the response writer.
			out.flush ();
			operationResult.resultado.resultadoOK = true;
		} catch (final IOException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
			e.printStackTrace();
		} finally {
			// The writer is closed in finally on both paths, so nothing more can be written to
			// this response after the call.
			if (out != null){
				out.close();
			}
		}			
		return operationResult;		
	}


	/**
	 * Send payment request data using POST
	 * @param paymentGatewayData Payment Gateway Data
	 * @param request HTTP Servlet Request
	 * @param response HTTP Servlet Response
	 * @return Operation Result
	 */
	public OperationResult sendUsingPost (final PaymentGatewayData paymentGatewayData, final HttpServletRequest request,final HttpServletResponse response){
		// Convenience overload: it reads the gateway URL from configuration and delegates to the
		// explicit-URL variant.
		return this.sendUsingPost(XMLProperties.get("p12dt", "urls/urlPasarela"), paymentGatewayData, request, response);		
	}
		
	/**
	 * Send payment request data using POST
	 * @param url Payment gateway URL
	 * @param paymentGatewayData Payment Gateway Data
	 * @param request HTTP Servlet Request
	 * @param response HTTP Servlet Response
	 * @return Operation Result
	 */
	public OperationResult sendUsingPost (final String url, final PaymentGatewayData paymentGatewayData, final HttpServletRequest request,final HttpServletResponse response) {
		OperationResult operationResult = new OperationResult ();
		operationResult.operationData.function = "sendUsingPost";
		PrintWriter out = null;
		try {
			response.setHeader("expires", "0");
			response.setHeader ("Pragma", "no-cache");
			response.setHeader ("Cache-Control", "no-cache");
			
			out = response.getWriter();
			// The helper builds the HTML from the gateway data and the target URL; success leaves
			// returnValue unset, so callers use only resultadoOK.
			final String code = SenderHelper.getHTMLPostCode (paymentGatewayData, url);
			out.println(code);
			out.flush ();
			operationResult.resultado.resultadoOK = true;
		} catch (final IOException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
			e.printStackTrace();
		} finally {
			if (out != null){
				out.close();
			}
		}			
		return operationResult;		
	}

	/**
	 * Send Method Parameters using GET
	 * @param paymentGatewayData Payment Gateway Data
	 * @param request HTTP Servlet Request
	 * @param response HTTP Servlet Response
	 * @return Operation Result
	 */
	public OperationResult sendUsingGet(final PaymentGatewayData paymentGatewayData, final HttpServletRequest request,final HttpServletResponse response){
			OperationResult operationResult = new OperationResult();		
			// This method records "sendByGet", while the POST methods record "sendUsingPost".
			operationResult.operationData.function = "sendByGet";		
			
			try {
				// The gateway version decides the NRC format (1 or 2)
				String gatewayVersion = null;
				// The attribute is looked up twice; when it is missing, gatewayVersion stays null
				// and the version-2 branch below is taken.
				if(XMLProperties.getPropertyNode("p12dt", "urls/@gatewayVersion")!=null){
					gatewayVersion = XMLProperties.getPropertyNode("p12dt", "urls/@gatewayVersion").getNodeValue();
				}
				
				//CHECK VERSION 1 SUPPORT
				if (gatewayVersion != null && gatewayVersion.equalsIgnoreCase("1")){
					// Any value other than "1" (case-insensitive), including an absent attribute,
					// selects the version-2 redirect instead of this one.
					final String urlPasarela = XMLProperties.get ("p12dt", "urls/urlPasarela");
					// Only the first key returned by the map's key iterator is used, so with
					// several payment requests only one reaches the version-1 gateway.
					String oid = paymentGatewayData.paymentRequestData.peticionesPago.keySet().iterator().next();
					
					//CONVERT TO NRC FORMAT 1
		            ObjectTransformer objectTransformer = new ObjectTransformer();
		            // The oid is converted to the older identifier format; a conversion failure
		            // raises ObjectTransformerException, caught below as a failure result.
		            String oidClient = objectTransformer.getOldOIDFormat(oid);
		            
		            // The version-1 query string carries only the module and the converted oid,
		            // appended as is without URL encoding.
		            String strUrl = urlPasarela + "?module=ia&pagoID=" + oidClient;
		            response.sendRedirect(strUrl);
				} else {					
					String oidsPago = "";
					// The keys are joined with a comma after each one; keys "A" and "B" give
					// "A,B,", trailing comma included, which is then URL-encoded.
					Iterator<String> it = paymentGatewayData.paymentRequestData.peticionesPago.keySet().iterator();    
					while (it.hasNext()) {
						oidsPago = oidsPago + it.next() + ",";
					}
					String paymentGatewayURI = XMLProperties.get ("p12dt", "urls/urlPasarela");
					paymentGatewayURI = paymentGatewayURI + "?module=IU";
					// URLEncoder with UTF-8 turns the commas into %2C, so keys "A","B" become
					// p12iOidsPago=A%2CB%2C.
					paymentGatewayURI = paymentGatewayURI + "&p12iOidsPago=" + URLEncoder.encode(oidsPago, StandardCharsets.UTF_8);
					// The presentation and protocol XML go into the query string URL-encoded, so the
					// gateway reads back exactly what toXML returned. Marshalling failures end up in
					// the XOMarshallerException catch.
					paymentGatewayURI = paymentGatewayURI + "&p12iPresentationRequestData=" + URLEncoder.encode(paymentGatewayData.presentationData.toXML(), StandardCharsets.UTF_8);
					paymentGatewayURI = paymentGatewayURI + "&p12iProtocolData=" + URLEncoder.encode(paymentGatewayData.protocolData.toXML(), StandardCharsets.UTF_8);
					response.sendRedirect(paymentGatewayURI);
				} 
				// Set only after sendRedirect returns; any caught exception leaves resultadoOK
				// false and its message in returnValue.
				operationResult.resultado.resultadoOK = true;
			} catch (final IOException e) {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = e.getMessage();		
			} catch (XOMarshallerException e) {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = e.getMessage();		
			} catch (ObjectTransformerException e) {
				operationResult.resultado.resultadoOK = false;
				operationResult.resultado.returnValue = e.getMessage();	
			}
			return operationResult;
	}

	
	
	/**
	 * Get Payment Receipt for given oids
	 * @param scx A valid security context
	 * @param paymentOids paymentOids to request
	 * @return Payment Receipt for given oids
	 */
	public OperationResult getPaymentReceipt(final SecurityContext scx, 
											 final List<String> paymentOids) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.getPaymentReceipt <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();
		
		try {
			// A null or empty list is rejected here before _getOidsAsString is called, because
			// that helper cannot handle an empty list.
			if(paymentOids != null && paymentOids.size() != 0) {
				P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
				
				// The oids reach the delegate as one comma-separated string built by
				// _getOidsAsString.
				PaymentReceiptOperationResult result = 
					bzdPaymentManager.doExecGetPaymentReceipt(scx,_getOidsAsString(paymentOids));
				if(result!=null && !"".equals(result)) {
					operationResult.resultado.resultadoOK=true;
					operationResult.resultado.returnValue = result.toXML();
				}else{
					// When the delegate returns null, returnValue is left unset and only
					// resultadoOK reports the failure.
					operationResult.resultado.resultadoOK=false;
				}
			}else{
				operationResult.resultado.resultadoOK=false;
				// The same message is used for an empty list as for a null one.
				operationResult.resultado.returnValue="paymentOids parameter is NULL";
			}
		} catch (PaymentRequestException e) {
			// Informar del error
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		} catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}catch (Exception e) {
			// Informar del error
			operationResult.resultado.resultadoOK = false;
			// The catch-all also converts runtime exceptions, including a failing toXML, into a
			// failure result with getMessage.
			operationResult.resultado.returnValue = e.getMessage();
		}
		return operationResult;
	}

	/**
	 * Get Payment Receipt for given oids asynchronously
	 * @param scx A valid security context
	 * @param callBackUrl CallBack Url
	 * @param paymentOids paymentOids to request
	 * @return OID information (Payment Request identifier)
	 */
	public OperationResult getPaymentReceipt(final SecurityContext scx, 
											 final Url callBackUrl, 
											 final List<String> paymentOids) {
		R01FLog.to("p12dt.clientPaymentAPI")
			.finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DPaymentManagerAPI.getPaymentReceipt <<<<<<<<<<<<<<<<<");
		OperationResult operationResult = new OperationResult();
		
		try {
			if(paymentOids != null && paymentOids.size() != 0) {
				P12DPaymentManagerBzd bzdPaymentManager = (P12DPaymentManagerBzd)this.getBzd();
				// The asynchronous variant sends the callback URL with the joined oids and gets
				// back a plain String, not a receipt object.
				String oidInfo = bzdPaymentManager.doExecGetPaymentReceipt(scx,callBackUrl, _getOidsAsString(paymentOids));
				// A null or empty string is a failure, but returnValue is still set to that string
				// below, so callers get null or "" in that case.
				if(oidInfo!=null && !"".equals(oidInfo)) {
					operationResult.resultado.resultadoOK=true;
				}else{
					operationResult.resultado.resultadoOK=false;
				}
				//oidInfo is the payment request identifier
				operationResult.resultado.returnValue = oidInfo;
			}else{
				operationResult.resultado.resultadoOK=false;
				operationResult.resultado.returnValue="paymentOids parameter is NULL";
			}
		} catch (PaymentRequestException e) {
			// Informar del error
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}catch (BzdConfigException e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getDetailedMessage();
		}catch (Exception e) {
			operationResult.resultado.resultadoOK = false;
			operationResult.resultado.returnValue = e.getMessage();
		}
		
		return operationResult;
	}

	
	/* ************************************************************ */
	/* ************************* PRIVATES ************************* */
	/* ************************************************************ */
	
	/**
	 * Get oids as String separate by comma
	 * @param oids List of oids
	 * @return String separated by comma
	 */
	private String _getOidsAsString (final List<String> oids) {
		// A comma is prepended before every oid and the first character is dropped at the end:
		// ["A","B"] builds ",A,B" and returns "A,B"; a single oid ["A"] returns "A".
		StringBuilder sb = new StringBuilder ();
		for(String oid:oids) {
			sb.append(",");
			sb.append(oid);
		}
		// An empty list leaves the builder empty, and substring(1) on an empty builder throws
		// StringIndexOutOfBoundsException; both callers check for a non-empty list before calling.
		return sb.substring(1);
	}
}
