package example;

import p12d.exe.pasarelapagos.backendeventlistener.JMSBackendEventListenerBase;

/**
 * Prints every backend event that reaches its queue.
 */
public class ExampleJMSBackendEventListener extends JMSBackendEventListenerBase implements PrintingBackendEventListener {
}
