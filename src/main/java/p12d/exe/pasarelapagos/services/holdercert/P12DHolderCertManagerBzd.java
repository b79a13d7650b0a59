package p12d.exe.pasarelapagos.services.holdercert;

import java.util.List;

import p12f.exe.holdercert.objects.config.query.BaseHolderCertQueryResult;
import p12f.exe.pasarelapagos.objects.Base64Content;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;
import p12f.exe.pasarelapagos.objects.ProtocolData;
import p12f.exe.pasarelapagos.objects.config.HolderCertEventConfig;
import p12f.exe.pasarelapagos.objects.security.SecurityContext;

/**
 * Interfaz del bussines delegate de la tramitacion de certificados
 */
public interface P12DHolderCertManagerBzd {
	
	/**
	 * Enviar datos de la tramitacion de certificados a la finantial-ORG
	 * 
	 * @param data datos de la tramitacion de certificados
	 */
	public void doHolderCert(final HolderCertData data,
							 final ProtocolData protocolData);
	public void doHolderCert(final HolderCertData data,
							 final ProtocolData protocolData,
							 final HolderCertEventConfig holderCertEventConfig);	
	
	/**
	 * Enviar datos multiples en una unica llamada al servicio de la tramitación de certificados por xs header
	 * 
	 * @param data datos multiples de la tramitacion de certificados
	 */
	public void doMultipleHolderCert(final HolderCertDataList data,
			 				   		 final ProtocolData protocolData);
	
	public void doMultipleHolderCert(final HolderCertDataList data,
		   		   		 			 final ProtocolData protocolData,
		   		   		 			 final HolderCertEventConfig holderCertEventConfig);
	
	/**
	 * Enviar datos multiples en una unica llamada al servicio de la tramitación de certificados por cuerpo de la peticion
	 * 
	 * @param encodedData datos multiples encodeados de la tramitacion de certificados
	 * @param protocolData informacion del protocolo
	 */
	public void doMultipleHolderCert(final Base64Content encodedData,
			 				   		 final ProtocolData protocolData);
	
	public void doMultipleHolderCert(final Base64Content encodedData,
	   		   		 			 	 final ProtocolData protocolData,
	   		   		 			 	 final HolderCertEventConfig holderCertEventConfig);
	
	/**
	 * Enviar datos multiples en una unica llamada al servicio batch de la tramitación de certificados por xml header
	 * 
	 * @param data datos multiples de la tramitacion de certificados
	 */
	public void doMultipleHolderCertBatch(final HolderCertDataList data,
					   		         	   final ProtocolData protocolData);
	public void doMultipleHolderCertBatch(final HolderCertDataList data,
		         	   		 	   		  final ProtocolData protocolData,
					 			  		  final HolderCertEventConfig holderCertEventConfig);

	/**
	 * Enviar datos multiples en una unica llamada al servicio batch de la tramitación de certificados por cuerpo de la petición
	 * 
	 * @param encodedData datos multiples encodeados de la tramitacion de certificados
	 */
		public void doMultipleHolderCertBatch(final Base64Content encodedData,
						   		      		  final ProtocolData protocolData);
	public void doMultipleHolderCertBatch(final Base64Content encodedData,
  		        	   		 			  final ProtocolData protocolData,
  		        	   		 			  final HolderCertEventConfig holderCertEventConfig);
  		        	   		 	
	
	/**
	 * Código delegado al preCallMethod
	 * 
	 * @param data datos de la tramitacion de certificados
	 */
	public HolderCertData doInitializeHolderCert(final HolderCertData data,
					    				    	 final ProtocolData protocolData,	
	 				   						 	 final HolderCertEventConfig holderCertEventConfig);
	
	/**
	 * Código delegado al preCallMethod
	 * 
	 * @param data datos multiples de la tramitacion de certificados
	 */
	public HolderCertDataList doInitializeMultipleHolderCert(final HolderCertDataList data,
						   								 	 final ProtocolData protocolData,
						   								 	 final HolderCertEventConfig holderCertEventConfig);
	
	/**
	 * Código delegado al preCallMethod
	 * 
	 * @param data datos multiples de la tramitacion de certificados
	 */
	public HolderCertDataList doInitializeMultipleHolderCertBatch(final HolderCertDataList data,
			 									  				  final ProtocolData protocolData,
			 									  				  final HolderCertEventConfig holderCertEventConfig);
	

	/**
	 * Enviar el resultado de la tramitación de certificados a la finantial-O
	 * 
	 * @param data datos de la tramitación de certificados con el resultado
	 * @param finantialORGId identificador de la finantial-O a la que se quiere mandar el resultado
	 */
	public void doSendHolderCertToFinantialORG(final HolderCertData data,
											   final ProtocolData protocolData,										   
											   final String finantialORGId);

	
	/**
	 * Enviar los nuevos datos de la tramitación de certificados multiple a la finantial-O
	 * 
	 * @param data datos de la tramitación de certificados con el resultado
	 * @param finantialORGId identificador de la finantial-O a la que se quiere mandar el resultado
	 */
	public void doSendHolderCertToFinantialORG(final HolderCertDataList data,
											   final ProtocolData protocolData,										   
											   final String finantialORGId);
												

	/**
	 * Enviar los nuevos datos de la tramitación de certificados multiple a la finantial-O
	 * 
	 * @param data datos de la tramitación de certificados con el resultado
	 * @param finantialORGId identificador de la finantial-O a la que se quiere mandar el resultado
	 */
	
	public void doSendHolderCertToFinantialORGBatch(final HolderCertDataList data,
											   		final ProtocolData protocolData,										   
											   		final String finantialORGId);
												
	/**
	 * Metodo para traspasar los datos tramitados a la bbdd de certificados teniendo marcado la tramitacion como 
	 * invisible.
	 */
	public void doSetHolderCertResult(final HolderCertCertifiedData data,
									  final ProtocolData protocolData);
	
	
	/**
	 * Metodo para traspasar los datos tramitados a la bbdd de certificados teniendo marcado la tramitacion como 
	 * invisible.
	 */
	public void doSetMultipleHolderCert(final HolderCertCertifiedDataList data,
			  	  						final ProtocolData protocolData);

	/**
	 * Metodo para traspasar los datos tramitados a la bbdd de certificados teniendo marcado la tramitacion como 
	 * invisible.
	 */
	public void doSetMultipleHolderCertBatch(final HolderCertCertifiedDataList data,
		  	  						 		 final ProtocolData protocolData);
	
	/**
	 * Metodo para generar un nuevo referencia según la configuración
	 */
	public String doGenerateNewReferenceForHolderCertTypeConfig(final SecurityContext securityContext,final String adminOid,final String holderCertType);
	/**
	 * Método para generar un refa adaptado a la getConfigForPaymentType
	 */
	public String doGenerateNewReferenceForPaymentTypeConfig(final String adminOid,final String holderCertType);
	
	/**
	 * Metodo para borrar los datos en PRECOM por RequestId
	 */
	public void doDeleteHolderCertByRequestId(final String requestId);
	
	/**
	 * Metodo para borrar los datos en PRECOM por paquete
	 */
	public void doDeleteMultipleHolderCertByPackageId(final String packageId);

	public ProtocolData doGetMultipleHolderCertProtocolData(final String packageId);
	
	/**
	 * Metodo para recuperar los datos de las peticiones simples para todas las FINANTIAL-O
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAllFinantialORG();
	/**
	 * Metodo para recuperar los datos de las peticiones simples para una lista de FINANTIAL-O concreta
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByFinantialORG(final List finantialORGOIDs);
	/**
	 * Metodo para recuperar los datos de las peticiones multiples para todas las FINANTIAL-O
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAllFinantialORG();
	/**
	 * Metodo para recuperar los datos de las peticiones multiples para una lista de FINANTIAL-O concreta
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByFinantialORG(final List finantialORGOIDs);
	
	
	/**
	 * Metodo para recuperar los datos de las peticiones simples de todos los administradores
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAllAdmin();
	/**
	 * Metodo para recuperar los datos de las peticiones simples filtrando por los administradores que se especifiquen
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAdmin(final List adminOIDs);
	/**
	 * Metodo para recuperar los datos de las peticiones simples filtrando por el tipo de Certificados
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByAdminFilteringByHolderCertTypes(final List holderCertOIDs);
	
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por el todos los administradores
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAllAdmin();
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por los administradores que se especifiquen
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByAdmin(final List adminOIDs);
	
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por el todos los administradores
	 * agrupados por los paquetes que tengan el mismo CIF y no tengan el atributo CUO
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAllAdmin();
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por los administradores que se especifiquen
	 * agrupados por los paquetes que tengan el mismo CIF y no tengan el atributo CUO
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAdmin(final List adminOIDs);
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por los tipos de certificado que se especifiquen
	 * agrupados por los paquetes que tengan el mismo CIF y no tengan el atributo CUO
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsGroupByAdminFilteringByHolderCertTypes(final List holderCertOIDs);
	
	/**
	 * Metodo para recuperar los datos de las peticiones simples filtrando por el administrador y tipo de certificado
	 */
	public BaseHolderCertQueryResult doGetPendingHolderCertsByHolderCertAdminAndType(final String adminOID,final String holderCertOID);
	/**
	 * Metodo para recuperar los datos de las peticiones multiples filtrando por el administrador y tipo de certificado
	 */
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertsByHolderCertAdminAndType(final String adminOID,final String holderCertOID);
	
	/**
	 * Metodo para recuperar los datos de las peticiones simples entre dos timestamps
	 */
	public BaseHolderCertQueryResult doGetPendingSimpleHolderCertByTimestamp(final long initTimestamp,final long endTimestamp);
	public BaseHolderCertQueryResult doGetPendingMultipleHolderCertByTimestamp(final long initTimestamp,final long endTimestamp);
	public BaseHolderCertQueryResult doGetPendingMultipleBatchHolderCertByTimestamp(final long initTimestamp,final long endTimestamp);
	
	public BaseHolderCertQueryResult doGetMultipleHolderCertByPackageId(final String packageId);
	
	public HolderCertDataList doGetMultipleHolderCertAditionalData(final String packageId);
	
	/**
	 * Metodo dedicado a forzar el reenvío a las ORG
	 */
	public void doForwardSimpleHolderCert(final String holderCertId);
	
	/**
	 * Metodo dedicado a forzar el reenvío a las ORG
	 */
	public void doForwardMultipleHolderCert(final String packageId);
	/**
	 * Metodo dedicado a forzar el reenvío a las ORG
	 */
	public void doForwardMultipleHolderCert(final String packageId,final String finantialOrgId);
	
	public BaseHolderCertQueryResult doGetHolderCertInfo(final String requestId);
	
	public BaseHolderCertQueryResult doGetMultipleHolderCertInfo(final String packageId,final String finantialOrgId);
	
	public HolderCertCertifiedDataList doGetHolderCertDataListBySourceOperationNumber(final String sourceOperationNumber);
}
