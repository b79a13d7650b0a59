/*
 * Client-side facade for the payment search service. Each method logs, casts the delegate returned
 * by getBzd() to P12DSearchManagerBzd and forwards the call. The search overloads return the
 * delegate's List as it comes, or null if delegate configuration fails. executeSearch and
 * getPaymentRequest wrap the outcome in an OperationResult instead. On success, returnValue holds
 * the result as XML and resultadoOK is true; on a configuration or marshalling failure,
 * resultadoOK is false and returnValue holds the exception's detailed message.
 */
package p12d.exe.pasarelapagos.services.search;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.List;

import p12f.exe.pasarelapagos.objects.OperationResult;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.search.PaymentQuery;
import p12f.exe.search.PaymentSearchResultList;

/**
 * API del servicio de busqueda de datos de pago
 */
public class P12DSearchManagerAPI
	     extends P12DSearchManagerBaseAPI {

    /**
     * Constructor
     */
    public P12DSearchManagerAPI(final String sipcaBZD) {
        super(sipcaBZD);
    }

    public List search(final PaymentQuery queryVO) {
        //Log
    	R01FLog.to("p12dt.searchAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DSearchManagerAPI.search <<<<<<<<<<<<<<<<<");
    	
        // utilizar el Bzd y procesar la llamada remota
        try {
        	// getBzd() may throw BzdConfigException, which is caught below. The cast assumes the
        	// configured delegate implements P12DSearchManagerBzd.
        	final P12DSearchManagerBzd bzd = (P12DSearchManagerBzd)this.getBzd();
            return bzd.doExecSearch(queryVO);

        } catch (final BzdConfigException e) {
            // Manejar la excepción
            e.printStackTrace();
        }

        // Reached only after a BzdConfigException, whose stack trace goes to standard error.
        // Callers cannot tell this null apart from a null returned by the delegate.
        return null;
    }
    
    public List search(final PaymentQuery queryVO,final boolean historicDataRequired) {
        //Log
    	R01FLog.to("p12dt.searchAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DSearchManagerAPI.search <<<<<<<<<<<<<<<<<");
    	
        // utilizar el Bzd y procesar la llamada remota
        try {
        	final P12DSearchManagerBzd bzd = (P12DSearchManagerBzd)this.getBzd();
            // historicDataRequired is passed on unchanged; the one-argument overload calls the
            // delegate method that has no such flag.
            return bzd.doExecSearch(queryVO,historicDataRequired);

        } catch (final BzdConfigException e) {
            // Manejar la excepción
            e.printStackTrace();
        }

        return null;
    }
    
    
    public OperationResult executeSearch(final PaymentQuery queryVO,
    					  				 final boolean historicDataRequired) {
    	 //Log
       	R01FLog.to("p12dt.searchAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DSearchManagerAPI.executeSearch <<<<<<<<<<<<<<<<<");    	
        
        // logica para el proceso remoto
    	final OperationResult retorno = new OperationResult();
    	
        // utilizar el Bzd y procesar la llamada remota
        try {
        	final P12DSearchManagerBzd bzd = (P12DSearchManagerBzd)this.getBzd();
            // toXML() on the next line can throw XOMarshallerException, which is caught below
            // along with configuration errors.
            final PaymentSearchResultList toret = bzd.doExecuteSearch(queryVO,historicDataRequired);
            
	        // Every path sets both returnValue and resultadoOK, so callers must check resultadoOK
	        // before they treat returnValue as XML.
	        retorno.resultado.returnValue = toret.toXML();
	        retorno.resultado.resultadoOK = true;
	        
        } catch (final BzdConfigException e) {
	        // For example, a delegate configuration error gives resultadoOK false and a
	        // returnValue with the error text, not search results.
	        retorno.resultado.resultadoOK = false;
	        retorno.resultado.returnValue = e.getDetailedMessage();         
        } catch (final XOMarshallerException e) {
	        retorno.resultado.resultadoOK = false;
	        retorno.resultado.returnValue = e.getDetailedMessage();         
        }
       
        return retorno;
    } 
    
    public OperationResult executeSearch(final PaymentQuery queryVO) {
     	 //Log
        	R01FLog.to("p12dt.searchAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DSearchManagerAPI.executeSearch <<<<<<<<<<<<<<<<<");    	
         
         // logica para el proceso remoto
     	final OperationResult retorno = new OperationResult();
     	
         // utilizar el Bzd y procesar la llamada remota
         try {
         	final P12DSearchManagerBzd bzd = (P12DSearchManagerBzd)this.getBzd();
             // Same flow as the overload above, but without the historic-data flag.
             final PaymentSearchResultList toret = bzd.doExecuteSearch(queryVO);
             
 	        retorno.resultado.returnValue = toret.toXML();
 	        retorno.resultado.resultadoOK = true;
 	        
         } catch (final BzdConfigException e) {
 	        retorno.resultado.resultadoOK = false;
 	        retorno.resultado.returnValue = e.getDetailedMessage();         
         } catch (final XOMarshallerException e) {
 	        retorno.resultado.resultadoOK = false;
 	        retorno.resultado.returnValue = e.getDetailedMessage();         
         }
        
         return retorno;
     }   

    /**
     * Recupera los datos detallados de una peticion de pago en base a su CSB
     * @param referencie CSB de la peticion de pago
     */
	public OperationResult getPaymentRequest(final String referencie) {
        //Log
    	R01FLog.to("p12dt.searchAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DSearchManagerAPI.getPaymentRequest <<<<<<<<<<<<<<<<<");    	
 
        // logica para el proceso remoto
        final OperationResult retorno = new OperationResult();
        
        // utilizar el Bzd y procesar la llamada remota
        try {
        	final P12DSearchManagerBzd bzd=(P12DSearchManagerBzd)this.getBzd();
            final PeticionPago peticionPago = bzd.doExecGetPaymentRequest(referencie);
            
            // A null PeticionPago means no payment request matches the CSB. It is logged but still
            // counts as success.
            if (peticionPago == null) {
                R01FLog.to("p12dt.searchAPI").finest(" >>>>>>>>>>>>>>>>>>>>>  CLIENT : P12DSearchManagerAPI.getPaymentRequest :: El Proceso de Consulta ha sido correcto, pero no existe ningun Pago de csb:" + referencie);            	

            }
            // An unknown CSB gives resultadoOK true and returnValue null, while a match gives the
            // request's XML. Callers have to test both fields.
            retorno.resultado.returnValue = (peticionPago == null) ? null : peticionPago.toXML();
            retorno.resultado.resultadoOK = true;
        } catch (final BzdConfigException e) {
            // Configuration and marshalling failures are reported the same way: resultadoOK false,
            // with the detailed message in returnValue.
            retorno.resultado.resultadoOK = false;
            retorno.resultado.returnValue = e.getDetailedMessage();
        } catch (final XOMarshallerException e) {
            retorno.resultado.resultadoOK = false;
            retorno.resultado.returnValue = e.getDetailedMessage();
        }
       
        return retorno;   
    }   
}
