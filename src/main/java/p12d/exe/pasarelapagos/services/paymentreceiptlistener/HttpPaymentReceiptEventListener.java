package p12d.exe.pasarelapagos.services.paymentreceiptlistener;

import p12f.exe.pasarelapagos.objects.paymentreceipt.PaymentReceiptOperationResult;

/**
 * The outcome of an asynchronous payment receipt request, posted by the gateway.
 */
public interface HttpPaymentReceiptEventListener {
	public void onGetPaymentReceipt(PaymentReceiptOperationResult paymentReceiptOperationResult);
	public void onGetPaymentReceiptError(PaymentReceiptOperationResult paymentReceiptOperationResult);
}
