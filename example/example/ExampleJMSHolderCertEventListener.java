package example;

import java.io.InputStream;

import p12d.exe.pasarelapagos.holdercerteventlistener.JMSHolderCertEventListenerBase;
import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

/**
 * Prints every holder-certificate event that reaches its queue.
 */
public class ExampleJMSHolderCertEventListener extends JMSHolderCertEventListenerBase {
	@Override
	public void onInitializeHolderCert(final HolderCertData holderCertData) {
		EventPrinter.print(this, "onInitializeHolderCert", holderCertData);
	}
	@Override
	public void onInitializeMultipleHolderCert(final HolderCertDataList holderCertDataList) {
		EventPrinter.print(this, "onInitializeMultipleHolderCert", holderCertDataList);
	}
	@Override
	public void onInitializeMultipleHolderCert(final InputStream zippedHolderCertDataList) {
		EventPrinter.print(this, "onInitializeMultipleHolderCert", zippedHolderCertDataList);
	}
	@Override
	public void onInitializeMultipleHolderCertBatch(final HolderCertDataList holderCertDataList) {
		EventPrinter.print(this, "onInitializeMultipleHolderCertBatch", holderCertDataList);
	}
	@Override
	public void onInitializeMultipleHolderCertBatch(final InputStream zippedHolderCertDataList) {
		EventPrinter.print(this, "onInitializeMultipleHolderCertBatch", zippedHolderCertDataList);
	}
	@Override
	public void onSendHolderCertToFinantialORG(final String finantialORGCode, final HolderCertData holderCertData) {
		EventPrinter.print(this, "onSendHolderCertToFinantialORG", finantialORGCode, holderCertData);
	}
	@Override
	public void onSendMultipelHolderCertToFinantialORG(final String finantialORGCode, final HolderCertDataList holderCertDataList) {
		EventPrinter.print(this, "onSendMultipelHolderCertToFinantialORG", finantialORGCode, holderCertDataList);
	}
	@Override
	public void onSendMultipelHolderCertToFinantialORG(final String finantialORGCode, final InputStream zippedHolderCertDataList) {
		EventPrinter.print(this, "onSendMultipelHolderCertToFinantialORG", finantialORGCode, zippedHolderCertDataList);
	}
	@Override
	public void onSendMultipelHolderCertToFinantialORGBatch(final String finantialORGCode, final HolderCertDataList holderCertDataList) {
		EventPrinter.print(this, "onSendMultipelHolderCertToFinantialORGBatch", finantialORGCode, holderCertDataList);
	}
	@Override
	public void onSendMultipelHolderCertToFinantialORGBatch(final String finantialORGCode, final InputStream zippedHolderCertDataList) {
		EventPrinter.print(this, "onSendMultipelHolderCertToFinantialORGBatch", finantialORGCode, zippedHolderCertDataList);
	}
	@Override
	public void onSetHolderCertResult(final HolderCertCertifiedData holderCertCertifiedData) {
		EventPrinter.print(this, "onSetHolderCertResult", holderCertCertifiedData);
	}
	@Override
	public void onSetMultipleHolderCertPartialResult(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertPartialResult", holderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertPartialResult(final InputStream zippedHolderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertPartialResult", zippedHolderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertPartialResultBatch(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertPartialResultBatch", holderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertPartialResultBatch(final InputStream zippedHolderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertPartialResultBatch", zippedHolderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertResult(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertResult", holderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertResult(final InputStream zippedHolderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertResult", zippedHolderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertResultBatch(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertResultBatch", holderCertCertifiedDataList);
	}
	@Override
	public void onSetMultipleHolderCertResultBatch(final InputStream zippedHolderCertCertifiedDataList) {
		EventPrinter.print(this, "onSetMultipleHolderCertResultBatch", zippedHolderCertCertifiedDataList);
	}
	@Override
	public void onError(final HolderCertInternalError holderCertInternalError) {
		EventPrinter.print(this, "onError", holderCertInternalError);
	}
}
