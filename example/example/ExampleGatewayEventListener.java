/*
 * Prints each of the ten gateway events through EventPrinter, labelled with the event's method
 * name, and returns nothing to the gateway except from onInitializeCSBPayment. That method builds
 * a fresh InitializeCSBPaymentResult whose payment request holds only the CSB read from the event,
 * so the gateway gets back the code it sent.
 */
package example;

import p12d.exe.pasarelapagos.eventlistener.HttpGatewayEventListenerBase;
import p12f.exe.pasarelapagos.objects.GatewayEvent;
import p12f.exe.pasarelapagos.paymentrequest.InitializeCSBPaymentResult;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;

/**
 * Prints every gateway event posted to it, and answers the initialization of a payment by its CSB
 * with a payment request that carries that CSB.
 */
public class ExampleGatewayEventListener extends HttpGatewayEventListenerBase {
	@Override
	public InitializeCSBPaymentResult onInitializeCSBPayment(final GatewayEvent evt) {
		EventPrinter.print(this, "onInitializeCSBPayment", evt);
		// Every other field of the result and of the new PeticionPago keeps its constructor
		// default; only csb is copied, so an event with csb "csb-0001" yields a request with csb
		// "csb-0001".
		InitializeCSBPaymentResult result = new InitializeCSBPaymentResult();
		result.peticionPago = new PeticionPago();
		result.peticionPago.csb = evt.csb;
		return result;
	}
	/**
	 * The overrides leave out the interface's throws AdminException, which Java allows, so none of
	 * them can raise it.
	 */
	@Override
	public void onInitializePayment(final GatewayEvent evt) {
		EventPrinter.print(this, "onInitializePayment", evt);
	}
	@Override
	public void onBeginPayment(final GatewayEvent evt) {
		EventPrinter.print(this, "onBeginPayment", evt);
	}
	@Override
	public void onCancelPayment(final GatewayEvent evt) {
		EventPrinter.print(this, "onCancelPayment", evt);
	}
	@Override
	public void onPayOFFLine(final GatewayEvent evt) {
		EventPrinter.print(this, "onPayOFFLine", evt);
	}
	@Override
	public void onPayONLine(final GatewayEvent evt) {
		EventPrinter.print(this, "onPayONLine", evt);
	}
	@Override
	public void onValidatePaymentOK(final GatewayEvent evt) {
		EventPrinter.print(this, "onValidatePaymentOK", evt);
	}
	@Override
	public void onValidatePaymentNOK(final GatewayEvent evt) {
		EventPrinter.print(this, "onValidatePaymentNOK", evt);
	}
	@Override
	public void onPayONLineOK(final GatewayEvent evt) {
		EventPrinter.print(this, "onPayONLineOK", evt);
	}
	@Override
	public void onPayONLineNOK(final GatewayEvent evt) {
		EventPrinter.print(this, "onPayONLineNOK", evt);
	}
}
