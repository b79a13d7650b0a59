package p12d.exe.pasarelapagos.services.holdercert;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.log.R01FLog;

import java.util.List;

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
 * Client facade over P12DHolderCertManagerBzd. Each method calls the delegate returned by getBzd
 * and reports the outcome in an OperationResult rather than throwing. resultadoOK is false when a
 * call fails, and returnValue then holds the error text. For queries and initializations,
 * returnValue holds the delegate's answer as XML. generateNewReferenceForHolderCertTypeConfig is
 * the only exception: it can let runtime exceptions escape.
 */
public class P12DHolderCertManagerAPI extends P12DHolderCertManagerBaseAPI {

    /**
     * This stays null until init is called. Only generateNewReferenceForHolderCertTypeConfig reads
     * it, to choose between the delegate call that takes a context and the one that does not. No
     * other method sends it to the delegate.
     */
    private SecurityContext securityContext = null;
    
    /**
     * The constructor is package-private, so instances can only be created from this package.
     * newOid is passed unchanged to the base class.
     */
    P12DHolderCertManagerAPI(final String newOid) {
        super(newOid);
    }
    /**
     * Inicialización de los parametros de contexto (autenticación, autorización, firma, ...)
     * @param securityContext
     */
    public void init(final SecurityContext securityContext) {
        // Only the reference is stored. A later call replaces it. Passing null sends reference
        // generation back to its path without context.
        this.securityContext = securityContext;
    }

    /**
     * Single request with the delegate's own event handling. On success returnValue is not set
     * here, so resultadoOK is the only signal that the delegate accepted the data.
     */
    public OperationResult holderCert(final HolderCertData holderCertData, final ProtocolData protocolData) {
        // This is logged at finest level, so it appears only when that logger is enabled that low.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : P12DHolderCertManagerAPI.holderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doHolderCert(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * This is the same as the two-argument form, but the caller's event configuration is passed to
     * the delegate unchanged.
     */
    public OperationResult holderCert(final HolderCertData holderCertData, final ProtocolData protocolData,
            final HolderCertEventConfig eventBitMap) {
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> CLIENT : " + //
                "P12DHolderCertManagerAPI.holderCert (eventos propios) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doHolderCert(holderCertData, protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCert(final HolderCertDataList holderCertData,
            final ProtocolData protocolData) {
        // The multipleHolderCert and multipleHolderCertBatch overloads differ only in taking a
        // HolderCertDataList or a Base64Content. A bare null as the first argument therefore does
        // not compile; the caller must cast it to choose an overload. This form sends the list as
        // it is.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCert(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * con eventos propios
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCert(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the list form with the caller's event configuration. It reports only acceptance,
        // never the stored data.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCert (eventos propios) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCert(holderCertData, protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * @param holderCertDataListZipped
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCert(final Base64Content holderCertDataListZipped,
            final ProtocolData protocolData) {
        // The Base64Content is passed to the delegate as received. It is not decoded, unzipped or
        // checked here, so malformed content surfaces only as a delegate failure.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch (ZIP) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCert(holderCertDataListZipped, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * con eventos propios
     * @param holderCertDataListZipped
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCert(final Base64Content holderCertDataListZipped,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the zipped form with the caller's event configuration. Everything else matches
        // the two-argument zipped form.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch (ZIP) (eventos propios) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCert(holderCertDataListZipped, protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
    * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
    * @param holderCertData
    * @param protocolData
    * @return
    */
    public OperationResult multipleHolderCertBatch(final HolderCertDataList holderCertData,
            final ProtocolData protocolData) {
        // This goes to doMultipleHolderCertBatch instead of doMultipleHolderCert. The result
        // carries only the success flag or the error text.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCertBatch(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * con eventos propios.
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCertBatch(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the batch list form with the caller's event configuration, sent to
        // doMultipleHolderCertBatch.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch (eventos propios) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCertBatch(holderCertData, protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
    * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
    * @param holderCertDataListZipped
    * @param protocolData
    * @return
    */
    public OperationResult multipleHolderCertBatch(final Base64Content holderCertDataListZipped,
            final ProtocolData protocolData) {
        // This is the batch form for zipped content. The content reaches the delegate undecoded.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch (ZIP) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCertBatch(holderCertDataListZipped, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato abierta. Se envían varios paquetes a tramitar simultaneamente
     * con eventos propios.
     * @param holderCertDataListZipped
     * @param protocolData
     * @return
     */
    public OperationResult multipleHolderCertBatch(final Base64Content holderCertDataListZipped,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the batch zipped form with the caller's event configuration.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.multipleHolderCertBatch (ZIP) (eventos propios) <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doMultipleHolderCertBatch(holderCertDataListZipped, protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato pero con retorno de la información del mandato
     * con el identificador de trámite, numero de referencia... estas cosas
     * @param holderCertData
     * @param protocolData
     * @param eventBitMap
     * @return Devuelve un objeto del tipo HolderCertData precrumentado con la información básica para el usuario
     */
    public OperationResult initializeHolderCert(final HolderCertData holderCertData,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // Unlike holderCert, this method returns the delegate's HolderCertData serialized with
        // toXML in returnValue. If the delegate returns null, toXML throws a NullPointerException.
        // The generic handler then sets resultadoOK back to false, and returnValue carries that
        // exception's text.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.initializeHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            // resultadoOK is set to true before serialization. A failure in toXML is still
            // reported as a failure, because the handler overwrites both fields.
            HolderCertData holderCertResponse = holderCertManagerBzd.doInitializeHolderCert(holderCertData,
                    protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = holderCertResponse.toXML();
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato pero con retorno de la información del mandato
     * con el identificador de trámite, numero de referencia... estas cosas
     * @param holderCertData
     * @param protocolData
     * @param eventBitMap
     * @return Devuelve un objeto del tipo HolderCertDataList precrumentado con la información básica para el usuario
     */
    public OperationResult initializeMultipleHolderCert(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the list counterpart of initializeHolderCert. returnValue holds the delegate's
        // HolderCertDataList as XML, and a null answer ends as a failure, as above. It logs at
        // info level, unlike the submission methods.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.initializeMultipleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            HolderCertDataList holderCertResponse = holderCertManagerBzd.doInitializeMultipleHolderCert(holderCertData,
                    protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = holderCertResponse.toXML();
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Petición de mandato pero con retorno de la información del mandato
     * con el identificador de trámite, numero de referencia... estas cosas
     * @param holderCertData
     * @param protocolData
     * @param eventBitMap
     * @return Devuelve un objeto del tipo HolderCertDataList precrumentado con la información básica para el usuario
     */
    public OperationResult initializeMultipleHolderCertBatch(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final HolderCertEventConfig eventBitMap) {
        // This is the batch counterpart, sent to doInitializeMultipleHolderCertBatch. A null list
        // from the delegate is reported as a failure, as in the other initialize methods.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.initializeMultipleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            HolderCertDataList holderCertResponse = holderCertManagerBzd.doInitializeMultipleHolderCertBatch(holderCertData,
                    protocolData, eventBitMap);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = holderCertResponse.toXML();
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Establece el resultado del mandato
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult setHolderCertResult(final HolderCertCertifiedData holderCertData,
            final ProtocolData protocolData) {
        // This records the result of one request. On success nothing is placed in returnValue.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.setHolderCertResult <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSetHolderCertResult(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Establece el resultado de todos los elementos del Paquete
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult setMultipleHolderCertResult(final HolderCertCertifiedDataList holderCertData,
            final ProtocolData protocolData) {
        // The certified list is passed to doSetMultipleHolderCert, and the caller receives only
        // the success flag or the error text.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.setMultipleHolderCertResult <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSetMultipleHolderCert(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Establece el resultado de todos los elementos del Paquete
     * @param holderCertData
     * @param protocolData
     * @return
     */
    public OperationResult setMultipleHolderCertResultBatch(final HolderCertCertifiedDataList holderCertData,
            final ProtocolData protocolData) {
        // This is the batch counterpart, sent to doSetMultipleHolderCertBatch.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.setMultipleHolderCertResultBatch <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSetMultipleHolderCertBatch(holderCertData, protocolData);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Envía los mandatos a la organización financiera indicada en el parámetro finantialORG
     * @param holderCertData
     * @param protocolData
     * @param finantialORG String con el identificador del organismo.
     * @return
     */
    public OperationResult sendHolderCertToFinantialORGEvent(final HolderCertData holderCertData,
            final ProtocolData protocolData, final String finantialORG) {
        // finantialORG is written into the info log and passed on unchanged; null or empty values
        // are not checked here. Because a HolderCertData and a HolderCertDataList overload both
        // exist, a bare null as the first argument does not compile.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.sendHolderCertToFinantialORG (Simple) :" + finantialORG);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSendHolderCertToFinantialORG(holderCertData, protocolData, finantialORG);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Envía los mandatos a la organización financiera indicada en el parámetro finantialORG
     * @param holderCertData
     * @param protocolData
     * @param finantialORG String con el identificador del organismo.
     * @return
     */
    public OperationResult sendHolderCertToFinantialORGEvent(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final String finantialORG) {
        // This is the list form, sent to the same delegate method name with a HolderCertDataList.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.sendHolderCertToFinantialORG (Multiple): " + finantialORG);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSendHolderCertToFinantialORG(holderCertData, protocolData, finantialORG);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Envía los mandatos a la organización financiera indicada en el parámetro finantialORG
     * @param holderCertData
     * @param protocolData
     * @param finantialORG String con el identificador del organismo.
     * @return
     */
    public OperationResult sendHolderCertToFinantialORGEventBatch(final HolderCertDataList holderCertData,
            final ProtocolData protocolData, final String finantialORG) {
        // This is the batch form, sent to doSendHolderCertToFinantialORGBatch.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.sendHolderCertToFinantialORG (Multiple): " + finantialORG);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doSendHolderCertToFinantialORGBatch(holderCertData, protocolData, finantialORG);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Only BzdConfigException is caught here. A runtime exception from getBzd, the cast or the
     * delegate reaches the caller directly, unlike every other method in this class.
     */
    public OperationResult generateNewReferenceForHolderCertTypeConfig(final String adminOid, final String holderCertType) {
        R01FLog.to("p12dt.clientHolderCertAPI").info(" >>>>>>>>>>>>>>>>>>>>>  CLIENT : " + //
                "P12DHolderCertManagerAPI.generateNewReferenceForPaymentTypeConfig ::::::::::::");
        OperationResult operationResult = new OperationResult();
        try {
            // Obtención del numero de referencia
            String reference = null;
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            // A SecurityContext stored by init selects the delegate call that takes the context.
            // Without one, doGenerateNewReferenceForPaymentTypeConfig is used with the same two
            // arguments.
            if (this.securityContext != null) { // con contexto
                reference = holderCertManagerBzd.doGenerateNewReferenceForHolderCertTypeConfig(this.securityContext, adminOid,
                        holderCertType);
            } else { // Sin contexto
                reference = holderCertManagerBzd.doGenerateNewReferenceForPaymentTypeConfig(adminOid, holderCertType);
            }
            // A null reference is only logged at finest level. The method still reports
            // resultadoOK true with a null returnValue, so callers must check returnValue before
            // using it.
            if (reference == null) {
                R01FLog.to("p12dt.clientHolderCertAPI").finest(" >>>>>>>>>>>>>>>>>>>>>  CLIENT : P12DHolderCertManagerAPI.getPaymentRequestByNRC :: " + //
                        "El Proceso de Generacón ha fallado");
            }
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = reference;
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            // The stack trace is printed to standard error as well as being reported in the
            // result.
            e.printStackTrace();
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        }
        // Devolvemos la referencia obtenida
        return operationResult;
    }

    /**
     * Obtiene el listado de mandatos pendientes de TODOS los organismos receptores 
     * @return
     */
    public OperationResult getPendingHolderCertsByAllFinantialORG() {
        // In the query methods, the delegate's BaseHolderCertQueryResult is serialized with toXML
        // into returnValue before resultadoOK is set to true. A null result makes toXML throw, and
        // the generic handler turns that into a failure.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByAllFinantialORG (Simple): ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByAllFinantialORG();
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene el listado de mandatos pendientes de aquellos organismos impuestos
     * @param finantialORGs
     * @return
     */
    public OperationResult getPendingHolderCertsByFinantialORG(final List finantialORGs) {
        // finantialORGs is a raw List passed as it is. Element type, null and empty lists are all
        // left to the delegate.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByFinantialORG (Simple) ");
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByFinantialORG(finantialORGs);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene el listado de mandatos (Paquete) pendientes de TODOS los organismos receptores
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsByAllFinantialORG() {
        // This is the package-level counterpart of getPendingHolderCertsByAllFinantialORG. It
        // takes no filter, and the answer is returned as XML.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsByAllFinantialORG (Multiple)");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsByAllFinantialORG();
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene el listado de mandatos pendientes de aquellos organismos impuestos
     * @param finantialORGs
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsByFinantialORG(final List finantialORGs) {
        // This is the package-level query filtered by the given organisms. The raw List is passed
        // through unchecked.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsByFinantialORG (Multiple) ");
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsByFinantialORG(finantialORGs);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los mandatos pendientes de TODAS las administraciones receptoras
     * @return
     */
    public OperationResult getPendingHolderCertsByAllAdmin() {
        // Pending requests for all receiving administrations, returned as XML. A null delegate
        // answer is reported as a failure.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByAllAdmin");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByAllAdmin();
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los mandatos pendientes de las administraciones receptoras requeridas
     * @param admins
     * @return
     */
    public OperationResult getPendingHolderCertsByAdmin(final List admins) {
        // admins is a raw List passed through unchanged. Its contents are interpreted by the
        // delegate.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByAdmin ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByAdmin(admins);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los mandatos pendientes de las administraciones receptoras
     * filtrando por el tipo de mandato
     * @param holderCertTypes
     * @return
     */
    public OperationResult getPendingHolderCertsByAdminFilteringByHolderCertTypes(final List holderCertTypes) {
        // holderCertTypes is a raw List passed through unchanged. The filtering happens in the
        // delegate.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByAdminFilteringByHolderCertTypes ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByAdminFilteringByHolderCertTypes(holderCertTypes);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes pendientes de TODAS las administraciones
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsByAllAdmin() {
        // Pending packages for all administrations. The XML comes from the delegate's query
        // result.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsByAllAdmin");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsByAllAdmin();
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes pendientes de las administraciones receptoras requeridas
     * @param admins
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsByAdmin(final List admins) {
        // This is the package query restricted to the given administrations. The raw List is
        // passed as it is.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsByAdmin ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsByAdmin(admins);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes agrupados pendientes de TODAS las administraciones
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsGroupByAllAdmin() {
        // This is the grouped package query over all administrations, sent to its own delegate
        // method.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsGroupByAllAdmin");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsGroupByAllAdmin();
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes agrupados pendientes de las administraciones receptoras requeridas
     * @param admins
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsGroupByAdmin(final List admins) {
        // This is the grouped package query restricted to the given administrations.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsGroupByAdmin ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsGroupByAdmin(admins);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }

        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes agrupados pendientes de las administraciones receptoras
     * filtrando por el tipo de mandato
     * @param holderCertTypes
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsGroupByAdminFilteringByHolderCertTypes(final List holderCertTypes) {
        // This is the grouped package query filtered by request type. The raw List goes to the
        // delegate unchanged.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsGroupByAdmin ");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsGroupByAdminFilteringByHolderCertTypes(holderCertTypes);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene los mandatos pendientes de una de una administración receptora y tipo de mandato
     * @param admin
     * @param tipo
     * @return
     */
    public OperationResult getPendingHolderCertsByHolderCertAdminAndType(final String admin, final String tipo) {
        // admin and tipo are concatenated into the info log, where a null prints as "null". Both
        // are passed on without checks.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingHolderCertsByHolderCertAdminAndType : " //
                + admin + " - " + tipo);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingHolderCertsByHolderCertAdminAndType(admin,
                    tipo);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes pendientes de una administración receptora y tipo de mandato
     * @param admin
     * @param tipo
     * @return
     */
    public OperationResult getPendingMultipleHolderCertsByHolderCertAdminAndType(final String admin, final String tipo) {
        // This is the package counterpart of the admin-and-type query. The same logging and
        // pass-through apply.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertsByHolderCertAdminAndType : " //
                + admin + " - " + tipo);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertsByHolderCertAdminAndType(admin,
                    tipo);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los mandatos pendientes y que se han insertado dentro del periodo timestamp
     * @param timeToCheck
     * @param timeToForward
     * @return
     */
    public OperationResult getPendingSimpleHolderCertByTimestamp(final long timeToCheck, final long timeToForward) {
        // Both longs are passed on without validation or conversion. Their unit and how they
        // define the period are decided by the delegate; this method only prints them, for example
        // "1000 - 60000".
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingSimpleHolderCertByTimestamp: " //
                + timeToCheck + " - " + timeToForward);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingSimpleHolderCertByTimestamp(timeToCheck,
                    timeToForward);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes pendientes y que se han insertado dentro del periodo timestamp
     * @param timeToCheck
     * @param timeToForward
     * @return
     */
    public OperationResult getPendingMultipleHolderCertByTimestamp(final long timeToCheck, final long timeToForward) {
        // This is the package counterpart of the timestamp query, with the same unvalidated
        // pass-through of both values.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertByTimestamp: " //
                + timeToCheck + " - " + timeToForward);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleHolderCertByTimestamp(timeToCheck,
                    timeToForward);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene todos los paquetes pendientes y que se han insertado dentro del periodo timestamp
     * @param timeToCheck
     * @param timeToForward
     * @return
     */
    public OperationResult getPendingMultipleBatchHolderCertByTimestamp(final long timeToCheck, final long timeToForward) {
        // This is the batch package counterpart, sent to
        // doGetPendingMultipleBatchHolderCertByTimestamp.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getPendingMultipleHolderCertByTimestamp: " //
                + timeToCheck + " - " + timeToForward);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetPendingMultipleBatchHolderCertByTimestamp(timeToCheck,
                    timeToForward);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Elimina el/los mandatos identificados a través del id de la petición 
     * @param requestId
     * @return
     */
    public OperationResult deleteHolderCertByRequestId(final String requestId) {
        // Success means only that the delegate returned without an exception. Nothing here
        // confirms that anything matched requestId or was removed.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.deleteHolderCertByRequestId: " + requestId);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doDeleteHolderCertByRequestId(requestId);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Elimina el/los mandatos identificados a través del id del paquete 
     * @param packageId
     * @return
     */
    public OperationResult deleteMultipleHolderCertByPackageId(final String packageId) {
        // As with deletion by request id, resultadoOK true does not show that the package existed.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.deleteMultipleHolderCertByPackageId: " + packageId);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doDeleteMultipleHolderCertByPackageId(packageId);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Obtiene los mandatos del paquete solicitado
     * @param packageId
     * @return
     */
    public OperationResult getMultipleHolderCertByPackageId(final String packageId) {
        // This returns the package's requests as the delegate's query-result XML. A null answer
        // becomes a failure through the NullPointerException from toXML.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getMultipleHolderCertByPackageId : " //
                + packageId);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResults = holderCertManagerBzd.doGetMultipleHolderCertByPackageId(packageId);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene los datos de mandato del paquete solicitado.
     * @param packageId
     * @return
     */
    public OperationResult getMultipleHolderCertAditionalData(final String packageId) {
        // Unlike the other package queries, this one serializes a HolderCertDataList, not a
        // BaseHolderCertQueryResult.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getMultipleHolderCertAditionalData : " //
                + packageId);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            HolderCertDataList queryResults = holderCertManagerBzd.doGetMultipleHolderCertAditionalData(packageId);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene los datos de protocolo del paquete solicitado.
     * @param packageId
     * @return
     */
    public OperationResult getMultipleHolderCertProtocolData(final String packageId) {
        // This returns the package's ProtocolData as XML. A null answer from the delegate is
        // reported as a failure.
        R01FLog.to("p12dt.clientHolderCertAPI").info(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getMultipleHolderCertProtocolData : " //
                + packageId);
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            ProtocolData queryResults = holderCertManagerBzd.doGetMultipleHolderCertProtocolData(packageId);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResults.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * This forwards one request by its id. Only the success flag or the error text comes back.
     */
    public OperationResult forwardSimpleHolderCert(final String holderCertId) {
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.forwardSimpleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        // [2]-Llamada al servicio
        try {
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doForwardSimpleHolderCert(holderCertId);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * This forwards a whole package without naming a financial organism. The choice of targets is
     * left to the delegate.
     */
    public OperationResult forwardMultipleHolderCert(final String packageId) {
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.forwardMultipleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        // [2]-Llamada al servicio
        try {
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doForwardMultipleHolderCert(packageId);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * This is the same as the one-argument form, but it passes finantialOrgId to the delegate
     * unchanged. It writes the same log text, so these log lines do not show which overload ran.
     */
    public OperationResult forwardMultipleHolderCert(final String packageId, final String finantialOrgId) {
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.forwardMultipleHolderCert <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        // [2]-Llamada al servicio
        try {
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            holderCertManagerBzd.doForwardMultipleHolderCert(packageId, finantialOrgId);
            // [3] - Se ha completado con exito la llamada
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        return operationResult;
    }

    /**
     * Obtiene el estado del mandato pedido.
     * @param holderCertId
     * @return el BaseHolderCertQueryResult obtenido en formato XML
     */
    public OperationResult getHolderCertInfo(final String holderCertId) {
        // This returns the delegate's query result for one request as XML. Its log text uses the
        // delegate method name, so search the logs for doGetHolderCertInfo.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.doGetHolderCertInfo <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResult = holderCertManagerBzd.doGetHolderCertInfo(holderCertId);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResult.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }

        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene el estado del paquete pedido.
     * @param packageId
     * @param finantialOrgId
     * @return el BaseHolderCertQueryResult obtenido en formato XML
     */
    public OperationResult getMultipleHolderCertInfo(final String packageId, final String finantialOrgId) {
        // packageId and finantialOrgId are both passed on. As in the other queries, a null answer
        // ends as a failure.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.doGetMultipleHolderCertInfo <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            BaseHolderCertQueryResult queryResult = holderCertManagerBzd.doGetMultipleHolderCertInfo(packageId, finantialOrgId);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResult.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }

    /**
     * Obtiene un listado de mandatos con el número de 
     * operación recibido como parametro.
     * @param sourceOperationNumber
     * @return el HolderCertCertifiedDataList obtenido en formato XML
     */
    public OperationResult getHolderCertDataListBySourceOperationNumber(final String sourceOperationNumber) {
        // This returns a HolderCertCertifiedDataList as XML. The operation number is passed
        // through without checks.
        R01FLog.to("p12dt.clientHolderCertAPI").finest(">>>>>>>>>>>>>>>>>>>>> " + //
                "CLIENT : P12DHolderCertManagerAPI.getHolderCertDataListBySourceOperationNumber <<<<<<<<<<<<<<<<<");
        // [1]-Empezamos a construir los elementos de la responsabilidad del resultado
        OperationResult operationResult = new OperationResult();
        try {
            // [2] - Llamada al servicio
            P12DHolderCertManagerBzd holderCertManagerBzd = (P12DHolderCertManagerBzd) this.getBzd();
            HolderCertCertifiedDataList queryResult = holderCertManagerBzd.doGetHolderCertDataListBySourceOperationNumber(sourceOperationNumber);
            // [3] - Se ha completado con exito la llamada al bussiness delegate
            // [4] - Informamos al cliente
            operationResult.resultado.returnValue = queryResult.toXML();
            operationResult.resultado.resultadoOK = true;
        } catch (BzdConfigException e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.getDetailedMessage();
        } catch (Exception e) {
            operationResult.resultado.resultadoOK = false;
            operationResult.resultado.returnValue = e.toString();
        }
        // Devolvemos los datos obtenidos
        return operationResult;
    }
}
