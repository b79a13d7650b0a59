/*
 * Declares the holder-certificate callbacks in three groups: submitting requests, sending them to
 * a financial organization identified by a code string, and setting their results, plus onError.
 * Every list callback comes in two overloads, one taking the list object and one taking an
 * InputStream of the zipped list. Each non-Batch pair has a Batch counterpart with the same two
 * forms.
 */
package p12d.exe.pasarelapagos.holdercerteventlistener;

import java.io.InputStream;

import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

/**
 * Events that the gateway raises while it handles holder-certificate requests. The lists arrive
 * as objects or, zipped, as a stream of the zip's bytes.
 */
public interface HttpHolderCertEventListener {
	public void onInitializeHolderCert(HolderCertData holderCertData);
	public void onInitializeMultipleHolderCert(HolderCertDataList holderCertDataList);
	/**
	 * The stream form carries the same list as the overload above, zipped, so a listener has to
	 * unzip it before it can read the requests.
	 */
	public void onInitializeMultipleHolderCert(InputStream zippedHolderCertDataList);
	public void onInitializeMultipleHolderCertBatch(HolderCertDataList holderCertDataList);
	public void onInitializeMultipleHolderCertBatch(InputStream zippedHolderCertDataList);

	/**
	 * Only the sending callbacks carry the financial organization's code, and in each of them it
	 * is the first parameter.
	 */
	public void onSendHolderCertToFinantialORG(String finantialORGCode, HolderCertData holderCertData);
	public void onSendMultipelHolderCertToFinantialORG(String finantialORGCode, HolderCertDataList holderCertDataList);
	public void onSendMultipelHolderCertToFinantialORG(String finantialORGCode, InputStream zippedHolderCertDataList);
	public void onSendMultipelHolderCertToFinantialORGBatch(String finantialORGCode, HolderCertDataList holderCertDataList);
	public void onSendMultipelHolderCertToFinantialORGBatch(String finantialORGCode, InputStream zippedHolderCertDataList);

	public void onSetHolderCertResult(HolderCertCertifiedData holderCertCertifiedData);
	/**
	 * Partial results and final results are separate callbacks, each with a list form and a zipped
	 * form.
	 */
	public void onSetMultipleHolderCertPartialResult(HolderCertCertifiedDataList holderCertCertifiedDataList);
	public void onSetMultipleHolderCertPartialResult(InputStream zippedHolderCertCertifiedDataList);
	public void onSetMultipleHolderCertPartialResultBatch(HolderCertCertifiedDataList holderCertCertifiedDataList);
	public void onSetMultipleHolderCertPartialResultBatch(InputStream zippedHolderCertCertifiedDataList);
	public void onSetMultipleHolderCertResult(HolderCertCertifiedDataList holderCertCertifiedDataList);
	public void onSetMultipleHolderCertResult(InputStream zippedHolderCertCertifiedDataList);
	public void onSetMultipleHolderCertResultBatch(HolderCertCertifiedDataList holderCertCertifiedDataList);
	public void onSetMultipleHolderCertResultBatch(InputStream zippedHolderCertCertifiedDataList);

	/**
	 * The only callback for failures; it takes the error rather than any request data.
	 */
	public void onError(HolderCertInternalError holderCertInternalError);
}
