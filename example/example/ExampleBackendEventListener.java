package example;

import p12d.exe.pasarelapagos.backendeventlistener.HTTPBackendEventListenerBase;

/**
 * Prints every backend event posted to it.
 */
public class ExampleBackendEventListener extends HTTPBackendEventListenerBase implements PrintingBackendEventListener {
}
