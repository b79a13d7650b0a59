/*
 * Receives payment-receipt generation events over HTTP, routing GET and POST to one private
 * handler. The handler acts only when the module parameter is paymentGateway and function is
 * getPaymentReceipt. It then rebuilds a PaymentReceiptOperationResult from the
 * paymentReceiptResult parameter and passes it to onGetPaymentReceipt or onGetPaymentReceiptError,
 * chosen by operationResultOK. Subclasses override those two hooks; the versions here only log.
 */
package p12d.exe.pasarelapagos.services.paymentreceiptlistener;

import com.ejie.r01f.log.R01FLog;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;

/**
 * Base para todos aquellos listener de la info de
 * los pagos cuya implementacion delegara a la API por HTTP-REST las operaciones
 */
public abstract class HttpPaymentReceiptEventListenerBase
	       		  extends HttpServlet
	       	   implements HttpPaymentReceiptEventListener {
	private static final long serialVersionUID = 583537168180674199L;

    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response)
              throws ServletException, IOException {
    	    	
        // Delegate to the common handler
        _doExec(request,response);
    }
	
    @Override
    public void doPost(final HttpServletRequest request, final HttpServletResponse response)
              throws ServletException, IOException {
        // Delegate to the common handler
        _doExec(request,response);
    }
    
    //interna
    private void _doExec(final HttpServletRequest request, final HttpServletResponse response) {
        try {    	    	   

        	// Either parameter is null when absent; the constant-first equals calls below then
        	// yield false instead of throwing, so such calls take the else branch.
        	final String targetModule = request.getParameter("module");
        	final String targetFunction = request.getParameter("function");
        	
        	if ("paymentGateway".equals(targetModule) && "getPaymentReceipt".equals(targetFunction) ) { 
        		  
        		String serializedBean = request.getParameter("paymentReceiptResult");   	 	        		
        		// Any exception raised while rebuilding the object, or later inside an overridden
        		// hook, is caught by the outer catch, because all of it runs inside the try.
        		final PaymentReceiptOperationResult paymentReceiptOperationResult = PaymentReceiptOperationResult.getObject(serializedBean);

        		// Only operationResultOK decides which hook runs. The NOK branch also logs
        		// operationResultAditionalInfo, which the OK branch leaves out.
        		if (paymentReceiptOperationResult.operationResultOK)  {
        			R01FLog.to("p12dt.clientPaymentAPI").info("[HttpPaymentReceiptEventListenerBase] Evento de carta de pago recibido OK : "+paymentReceiptOperationResult.paymentReceiptOperationOid+" ("+paymentReceiptOperationResult.operationResult+") : "+paymentReceiptOperationResult.operationResultOIDs);
        			onGetPaymentReceipt(paymentReceiptOperationResult);
        		} else {
        			R01FLog.to("p12dt.clientPaymentAPI").info("[HttpPaymentReceiptEventListenerBase] Evento de carta de pago recibido NOK : "
    				 +paymentReceiptOperationResult.paymentReceiptOperationOid+" ("+paymentReceiptOperationResult.operationResult+") : "	    						 
    				 +paymentReceiptOperationResult.operationResultOIDs+" : "
    				 +paymentReceiptOperationResult.operationResultAditionalInfo);	        			
    				onGetPaymentReceiptError(paymentReceiptOperationResult);
        		} 
        	} else {        		
        		// Calls with other module or function values are only logged. No status is set, so
        		// the container's default response status applies.
        		R01FLog.to("p12dt.clientPaymentAPI").info("[HttpPaymentReceiptEventListenerBase] Se ha llamado al listener de generación de cartas de pago sin los parámetros necesarios : "+targetModule+" - "+targetFunction);
        	}
        } catch (Exception e) {
        	R01FLog.to("p12dt.clientPaymentAPI").warning("[HttpPaymentReceiptEventListenerBase] Se ha producido un error en la llamada al listener de generación de cartas de pago : "+e.getMessage());           	        	
        	// Only the status is changed to 500 and no body is written. The caller gets the cause
        	// only through the warning logged just above.
        	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }        
    }

    @Override
	public void onGetPaymentReceipt(final PaymentReceiptOperationResult paymentReceiptOperationResult) {
    	// Default hook that only logs the operation oid at fine level; override it to act on
    	// successful results.
    	R01FLog.to("p12dt.clientPaymentAPI").fine("############ EVENTO RECIBIDO : onGetPaymentReceipt : "+ paymentReceiptOperationResult.paymentReceiptOperationOid + " ###############");
	}	

    @Override
	public void onGetPaymentReceiptError(final PaymentReceiptOperationResult paymentReceiptOperationResult) {
    	// Default error hook that only logs; override it to handle failed operations.
    	R01FLog.to("p12dt.clientPaymentAPI").fine("############ EVENTO RECIBIDO : onGetPaymentReceiptError : "+ paymentReceiptOperationResult.paymentReceiptOperationOid + " ###############");
	}	
}
