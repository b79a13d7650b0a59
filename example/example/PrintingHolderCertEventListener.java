/*
 * Gives each of the interface's holder-certificate methods a default body that passes the method's
 * name and arguments to received(), which prints them through EventPrinter. Because
 * JMSHolderCertEventListener extends HttpHolderCertEventListener, the same defaults serve the HTTP
 * and the JMS example listeners. A method that a class inherits from its listener base takes
 * precedence over these defaults. Object lists print as XML, and zipped streams print only as
 * their byte count.
 */
package example;

import java.io.InputStream;

import p12d.exe.pasarelapagos.holdercerteventlistener.HttpHolderCertEventListener;
import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

/**
 * Hands every holder-certificate event, over HTTP or JMS alike, to received(), which prints it.
 */
public interface PrintingHolderCertEventListener extends HttpHolderCertEventListener {
	/**
	 * @param event the event, as the listener's method is named
	 * @param args the method's arguments
	 */
	default void received(final String event, final Object... args) {
		// Passing this labels the output with the implementing class's simple name, as in
		// ExampleHolderCertEventListener: onError.
		EventPrinter.print(this, event, args);
	}
	@Override
	default void onInitializeHolderCert(final HolderCertData holderCertData) {
		// If the data can't be marshalled to XML, the printed line ends with the marshaller's
		// message in parentheses, and the call does not fail.
		received("onInitializeHolderCert", holderCertData);
	}
	@Override
	default void onInitializeMultipleHolderCert(final HolderCertDataList holderCertDataList) {
		received("onInitializeMultipleHolderCert", holderCertDataList);
	}
	/**
	 * EventPrinter reads the whole stream with readAllBytes to count it, so after this call the
	 * stream is at its end and nothing further can read the zipped list from it.
	 */
	@Override
	default void onInitializeMultipleHolderCert(final InputStream zippedHolderCertDataList) {
		received("onInitializeMultipleHolderCert", zippedHolderCertDataList);
	}
	@Override
	default void onInitializeMultipleHolderCertBatch(final HolderCertDataList holderCertDataList) {
		received("onInitializeMultipleHolderCertBatch", holderCertDataList);
	}
	@Override
	default void onInitializeMultipleHolderCertBatch(final InputStream zippedHolderCertDataList) {
		received("onInitializeMultipleHolderCertBatch", zippedHolderCertDataList);
	}
	@Override
	default void onSendHolderCertToFinantialORG(final String finantialORGCode, final HolderCertData holderCertData) {
		// The organization code comes first, so it prints on the line before the
		// holder-certificate XML.
		received("onSendHolderCertToFinantialORG", finantialORGCode, holderCertData);
	}
	@Override
	default void onSendMultipelHolderCertToFinantialORG(final String finantialORGCode, final HolderCertDataList holderCertDataList) {
		received("onSendMultipelHolderCertToFinantialORG", finantialORGCode, holderCertDataList);
	}
	@Override
	default void onSendMultipelHolderCertToFinantialORG(final String finantialORGCode, final InputStream zippedHolderCertDataList) {
		received("onSendMultipelHolderCertToFinantialORG", finantialORGCode, zippedHolderCertDataList);
	}
	@Override
	default void onSendMultipelHolderCertToFinantialORGBatch(final String finantialORGCode, final HolderCertDataList holderCertDataList) {
		received("onSendMultipelHolderCertToFinantialORGBatch", finantialORGCode, holderCertDataList);
	}
	@Override
	default void onSendMultipelHolderCertToFinantialORGBatch(final String finantialORGCode, final InputStream zippedHolderCertDataList) {
		received("onSendMultipelHolderCertToFinantialORGBatch", finantialORGCode, zippedHolderCertDataList);
	}
	@Override
	default void onSetHolderCertResult(final HolderCertCertifiedData holderCertCertifiedData) {
		// A single certified result arrives only as an object; unlike the list events, it has no
		// zipped-stream overload.
		received("onSetHolderCertResult", holderCertCertifiedData);
	}
	@Override
	default void onSetMultipleHolderCertPartialResult(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		received("onSetMultipleHolderCertPartialResult", holderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertPartialResult(final InputStream zippedHolderCertCertifiedDataList) {
		// As with the other stream overloads, printing consumes the stream, and an IOException
		// while reading it is printed in place of the size.
		received("onSetMultipleHolderCertPartialResult", zippedHolderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertPartialResultBatch(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		received("onSetMultipleHolderCertPartialResultBatch", holderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertPartialResultBatch(final InputStream zippedHolderCertCertifiedDataList) {
		received("onSetMultipleHolderCertPartialResultBatch", zippedHolderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertResult(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		received("onSetMultipleHolderCertResult", holderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertResult(final InputStream zippedHolderCertCertifiedDataList) {
		received("onSetMultipleHolderCertResult", zippedHolderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertResultBatch(final HolderCertCertifiedDataList holderCertCertifiedDataList) {
		received("onSetMultipleHolderCertResultBatch", holderCertCertifiedDataList);
	}
	@Override
	default void onSetMultipleHolderCertResultBatch(final InputStream zippedHolderCertCertifiedDataList) {
		received("onSetMultipleHolderCertResultBatch", zippedHolderCertCertifiedDataList);
	}
	@Override
	default void onError(final HolderCertInternalError holderCertInternalError) {
		// Errors print like any other event under the name onError: as XML if the error is
		// XMLSerializable, otherwise in its string form.
		received("onError", holderCertInternalError);
	}
}
