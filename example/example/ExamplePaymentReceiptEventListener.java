/*
 * Prints both outcomes of an asynchronous payment receipt request through EventPrinter under the
 * method's name, so a success and an error differ only by that label; the result prints as its XML
 * when it is XMLSerializable.
 */
package example;

import p12d.exe.pasarelapagos.services.paymentreceiptlistener.HttpPaymentReceiptEventListenerBase;
import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;

/**
 * Prints the outcome of every asynchronous payment receipt request posted to it.
 */
public class ExamplePaymentReceiptEventListener extends HttpPaymentReceiptEventListenerBase {
	@Override
	public void onGetPaymentReceipt(final PaymentReceiptOperationResult paymentReceiptOperationResult) {
		EventPrinter.print(this, "onGetPaymentReceipt", paymentReceiptOperationResult);
	}
	@Override
	public void onGetPaymentReceiptError(final PaymentReceiptOperationResult paymentReceiptOperationResult) {
		EventPrinter.print(this, "onGetPaymentReceiptError", paymentReceiptOperationResult);
	}
}
