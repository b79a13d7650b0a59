package p12d.exe.pasarelapagos.services;

import p12f.exe.pasarelapagos.exceptions.PaymentRequestException;
import p12f.exe.pasarelapagos.objects.AccountData;
import p12f.exe.pasarelapagos.objects.NRCValidationResponse;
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

/**
 * Payment Manager Business Delegate
 */
public interface P12DPaymentManagerBzd{
	/**
	 * Initialize a payment operation
	 * @param paymentRequestData Payment Request data
	 * @return Payment Request Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentRequestData doExecInitializePayment (final PaymentRequestData paymentRequestData) throws PaymentRequestException;

	/**
	 * Initialize a payment operation
	 * @param paymentGatewayData Payment Gateway data
	 * @return Payment Gateway Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentGatewayData doExecInitializePayment (final PaymentGatewayData paymentGatewayData) throws PaymentRequestException;
	
	/**
	 * Initialize And register payment operation
	 * @param paymentRequestData Payment Request data
	 * @param protocolData Protocol Data
	 * @param presentationData A valid Presentation Data object
	 * @return Payment Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentData doExecInitializeAndRegisterPayment (final PaymentRequestData paymentRequestData, final ProtocolData protocolData, final PresentationData presentationData) throws PaymentRequestException;
	
	/**
	 * Initialize a payment operation
	 * @param paymentRequestData Payment Request Data
	 * @param protocolData Protocol Data
	 * @param accountData Account Data
	 * @param signedAuth Signed Authorisation
	 * @param presentationData A valid Presentation DataObject
	 * @return Payment data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentData doExecInitializeAndPay (final PaymentRequestData paymentRequestData, 
											   final ProtocolData protocolData, 
											   final AccountData accountData, 
											   final SignedAuth signedAuth,
											   final PresentationData presentationData) throws PaymentRequestException;

	/**
	 * Get Payment state by Number of Reference Completa (NRC)
	 * @param numeroReferenciaCompleta OID information of Payment Request (NRC)
	 * @return Information about the state of operation with the Number of Reference Completa (NRC)
	 * @throws PaymentRequestException If some error happens getting payment state data
	 */
	public PaymentStateData doExecGetPaymentStateDataByNRC(final String numeroReferenciaCompleta) throws PaymentRequestException;

	/**
	 * Get Payment state by CSB
	 * @param csb CSB reference
	 * @return Information about the state of operation with the CSB
	 * @throws PaymentRequestException If some error happens getting payment state data
	 */	
	public PaymentStateData doExecGetPaymentStateDataByCSB(final String csb) throws PaymentRequestException;

	/**
	 * Check NRC validation
	 * @param paymentRequestData Payment Request Data
	 * @param nrcToValidate NRC to validate
	 * @return Operation Result
	 */
	public NRCValidationResponse doExecIsValidNRC (final PeticionPago paymentRequestData, final String nrcToValidate);
	
	/**
	 * Initialize a payment operation
	 * @param securityContext A valid security context
	 * @param paymentRequestData Payment Request Data
	 * @return Payment Request Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentRequestData doExecInitializePayment (final SecurityContext securityContext, final PaymentRequestData paymentRequestData) throws PaymentRequestException;

	/**
	 * Initialize a payment operation
	 * @param securityContext A valid security context
	 * @param paymentGatewayData Payment Gateway Data
	 * @return Payment Gateway Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentGatewayData doExecInitializePayment (final SecurityContext securityContext, final PaymentGatewayData paymentGatewayData) throws PaymentRequestException;
	
	/**
	 * Initialize a payment operation
	 * @param securityContext A valid security context
	 * @param paymentRequestData Payment Request Data
	 * @param protocolData Protocol Data
	 * @param presentationData A valid Presentation DataObject
	 * @return Payment Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentData doExecInitializeAndRegisterPayment (final SecurityContext securityContext, 
														   final PaymentRequestData paymentRequestData, 
														   final ProtocolData protocolData, 
														   final PresentationData presentationData) throws PaymentRequestException;
	
	/**
	 * Initialize a payment operation
	 * @param securityContext A valid security context
	 * @param paymentRequestData Payment Request Data
	 * @param protocolData Protocol Data
	 * @param accountData Account Data
	 * @param signedAuth Signed Authorization
	 * @param presentationData A valid Presentation Data object
	 * @return Payment Data
	 * @throws PaymentRequestException If some error happens initializing the payment
	 */
	public PaymentData doExecInitializeAndPay (final SecurityContext securityContext, 
											   final PaymentRequestData paymentRequestData, 
											   final ProtocolData protocolData, 
											   final AccountData accountData, 
											   final SignedAuth signedAuth,
											   final PresentationData presentationData) throws PaymentRequestException;

	/**
	 * Get Payment state by Number of Reference Completa (NRC)
	 * @param securityContext A valid security context
	 * @param numeroReferenciaCompleta OID information of Payment Request (NRC)
	 * @return Information about the state of operation with the Number of Reference Completa (NRC)
	 * @throws PaymentRequestException If some error happens getting payment state data
	 */
	public PaymentStateData doExecGetPaymentStateDataByNRC(final SecurityContext securityContext, final String numeroReferenciaCompleta) throws PaymentRequestException;
	
	/**
	 * Get Payment state by CSB
	 * @param securityContext A valid security context
	 * @param csb CSB reference
	 * @return Information about the state of operation with the CSB
	 * @throws PaymentRequestException If some error happens getting payment state data
	 */
	public PaymentStateData doExecGetPaymentStateDataByCSB(final SecurityContext securityContext, final String csb) throws PaymentRequestException;

	/**
	 * Check NRC validation
	 * @param securityContext A valid security context
	 * @param paymentRequestData Payment Request Data
	 * @param nrcToValidate NRC to validate
	 * @return Operation Result
	 */
	public NRCValidationResponse doExecIsValidNRC (final SecurityContext securityContext, final PeticionPago paymentRequestData, final String nrcToValidate);

	/**
	 * Get Payment Receipt for given oids
	 * @param scx A valid security context
	 * @param paymentOids String with oids separated by coma
	 * @return Payment Receipt for given oids
	 * @throws PaymentRequestException If some error happens getting receipts
	 */
	public PaymentReceiptOperationResult doExecGetPaymentReceipt(final SecurityContext scx, final String paymentOids)throws PaymentRequestException;
	
	/**
	 * Get Payment Receipt for given oids asynchronously
	 * @param scx A valid security context
	 * @param callBackUrl CallBack Url
	 * @param paymentOids oids to request
	 * @return OID information (Payment Request identifier)
	 * @throws PaymentRequestException If some error happens getting receipts
	 */
	public String doExecGetPaymentReceipt(final SecurityContext scx, final Url callBackUrl, final String paymentOids) throws PaymentRequestException;
}
