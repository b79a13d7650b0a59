package example;

import p12d.exe.pasarelapagos.backendeventlistener.HTTPBackendEventListenerBase;
import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;

/**
 * Prints every backend event posted to it.
 */
public class ExampleBackendEventListener extends HTTPBackendEventListenerBase {
	@Override
	public void onPayOK(final BackendEvent event) {
		EventPrinter.print(this, "onPayOK", event);
	}
	@Override
	public void onPayOK(final BackendEventList events) {
		EventPrinter.print(this, "onPayOK", events);
	}
	@Override
	public void onPayNOK(final BackendEvent event) {
		EventPrinter.print(this, "onPayNOK", event);
	}
	@Override
	public void onPayNOK(final BackendEventList events) {
		EventPrinter.print(this, "onPayNOK", events);
	}
	@Override
	public void onRefundOK(final BackendEvent event) {
		EventPrinter.print(this, "onRefundOK", event);
	}
	@Override
	public void onRefundOK(final BackendEventList events) {
		EventPrinter.print(this, "onRefundOK", events);
	}
	@Override
	public void onRefundApprovedOK(final BackendEvent event) {
		EventPrinter.print(this, "onRefundApprovedOK", event);
	}
	@Override
	public void onRefundApprovedOK(final BackendEventList events) {
		EventPrinter.print(this, "onRefundApprovedOK", events);
	}
	@Override
	public void onRefundApprovedNOK(final BackendEvent event) {
		EventPrinter.print(this, "onRefundApprovedNOK", event);
	}
	@Override
	public void onRefundApprovedNOK(final BackendEventList events) {
		EventPrinter.print(this, "onRefundApprovedNOK", events);
	}
	@Override
	public void onEnforcedOK(final BackendEvent event) {
		EventPrinter.print(this, "onEnforcedOK", event);
	}
	@Override
	public void onEnforcedOK(final BackendEventList events) {
		EventPrinter.print(this, "onEnforcedOK", events);
	}
	@Override
	public void onEnforcedApprovedOK(final BackendEvent event) {
		EventPrinter.print(this, "onEnforcedApprovedOK", event);
	}
	@Override
	public void onEnforcedApprovedOK(final BackendEventList events) {
		EventPrinter.print(this, "onEnforcedApprovedOK", events);
	}
	@Override
	public void onEnforcedApprovedNOK(final BackendEvent event) {
		EventPrinter.print(this, "onEnforcedApprovedNOK", event);
	}
	@Override
	public void onEnforcedApprovedNOK(final BackendEventList events) {
		EventPrinter.print(this, "onEnforcedApprovedNOK", events);
	}
}
