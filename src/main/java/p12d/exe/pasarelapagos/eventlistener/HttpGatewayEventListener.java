package p12d.exe.pasarelapagos.eventlistener;

import p12f.exe.pasarelapagos.exceptions.AdminException;
import p12f.exe.pasarelapagos.objects.GatewayEvent;
import p12f.exe.pasarelapagos.paymentrequest.InitializeCSBPaymentResult;

/**
 * Events that the gateway raises while a citizen pays.
 */
public interface HttpGatewayEventListener {
	/**
	 * @param evt the event, with the CSB that the citizen gave
	 * @return the payment that the CSB stands for, sent back to the gateway
	 * @throws AdminException where the backend can't give it
	 */
	public InitializeCSBPaymentResult onInitializeCSBPayment(GatewayEvent evt) throws AdminException;
	public void onInitializePayment(GatewayEvent evt) throws AdminException;
	public void onBeginPayment(GatewayEvent evt) throws AdminException;
	public void onCancelPayment(GatewayEvent evt) throws AdminException;
	public void onPayOFFLine(GatewayEvent evt) throws AdminException;
	public void onPayONLine(GatewayEvent evt) throws AdminException;
	public void onValidatePaymentOK(GatewayEvent evt) throws AdminException;
	public void onValidatePaymentNOK(GatewayEvent evt) throws AdminException;
	public void onPayONLineOK(GatewayEvent evt) throws AdminException;
	public void onPayONLineNOK(GatewayEvent evt) throws AdminException;
}
