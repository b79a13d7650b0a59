package p12d.exe.pasarelapagos.backendeventlistener;

import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;

/**
 * Events that the gateway sends to the backend of the information provider, one at a time or
 * grouped in a list.
 */
public interface HTTPBackendEventListener {
	public void onPayOK(BackendEvent event);
	public void onPayOK(BackendEventList events);
	public void onPayNOK(BackendEvent event);
	public void onPayNOK(BackendEventList events);
	public void onRefundOK(BackendEvent event);
	public void onRefundOK(BackendEventList events);
	public void onRefundApprovedOK(BackendEvent event);
	public void onRefundApprovedOK(BackendEventList events);
	public void onRefundApprovedNOK(BackendEvent event);
	public void onRefundApprovedNOK(BackendEventList events);
	public void onEnforcedOK(BackendEvent event);
	public void onEnforcedOK(BackendEventList events);
	public void onEnforcedApprovedOK(BackendEvent event);
	public void onEnforcedApprovedOK(BackendEventList events);
	public void onEnforcedApprovedNOK(BackendEvent event);
	public void onEnforcedApprovedNOK(BackendEventList events);
}
