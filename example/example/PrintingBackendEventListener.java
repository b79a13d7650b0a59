/*
 * Gives every backend event method a default body that forwards the method's name and its argument
 * to received(), which prints them through EventPrinter. Because JMSBackendEventListener extends
 * HTTPBackendEventListener, one interface serves both the HTTP and the JMS example listeners.
 * Under Java's rules, a method that a class inherits from a listener base takes precedence over
 * these defaults.
 */
package example;

import p12d.exe.pasarelapagos.backendeventlistener.HTTPBackendEventListener;
import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;

/**
 * Hands every backend event, over HTTP or JMS alike, to received(), which prints it.
 */
public interface PrintingBackendEventListener extends HTTPBackendEventListener {
	/**
	 * @param event the event, as the listener's method is named
	 * @param args the method's arguments
	 */
	default void received(final String event, final Object... args) {
		// Passing this makes the printed prefix the implementing class's simple name, as in
		// ExampleJMSBackendEventListener: onPayOK.
		EventPrinter.print(this, event, args);
	}
	@Override
	default void onPayOK(final BackendEvent event) {
		received("onPayOK", event);
	}
	/**
	 * The list overloads print under the same name as the single-event ones, so only the printed
	 * argument shows which of the two arrived.
	 */
	@Override
	default void onPayOK(final BackendEventList events) {
		received("onPayOK", events);
	}
	@Override
	default void onPayNOK(final BackendEvent event) {
		received("onPayNOK", event);
	}
	@Override
	default void onPayNOK(final BackendEventList events) {
		received("onPayNOK", events);
	}
	@Override
	default void onRefundOK(final BackendEvent event) {
		received("onRefundOK", event);
	}
	@Override
	default void onRefundOK(final BackendEventList events) {
		received("onRefundOK", events);
	}
	@Override
	default void onRefundApprovedOK(final BackendEvent event) {
		received("onRefundApprovedOK", event);
	}
	@Override
	default void onRefundApprovedOK(final BackendEventList events) {
		received("onRefundApprovedOK", events);
	}
	@Override
	default void onRefundApprovedNOK(final BackendEvent event) {
		received("onRefundApprovedNOK", event);
	}
	@Override
	default void onRefundApprovedNOK(final BackendEventList events) {
		received("onRefundApprovedNOK", events);
	}
	@Override
	default void onEnforcedOK(final BackendEvent event) {
		received("onEnforcedOK", event);
	}
	@Override
	default void onEnforcedOK(final BackendEventList events) {
		received("onEnforcedOK", events);
	}
	@Override
	default void onEnforcedApprovedOK(final BackendEvent event) {
		received("onEnforcedApprovedOK", event);
	}
	@Override
	default void onEnforcedApprovedOK(final BackendEventList events) {
		received("onEnforcedApprovedOK", events);
	}
	@Override
	default void onEnforcedApprovedNOK(final BackendEvent event) {
		received("onEnforcedApprovedNOK", event);
	}
	@Override
	default void onEnforcedApprovedNOK(final BackendEventList events) {
		received("onEnforcedApprovedNOK", events);
	}
}
