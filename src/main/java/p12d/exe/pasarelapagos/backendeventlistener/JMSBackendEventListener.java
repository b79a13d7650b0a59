package p12d.exe.pasarelapagos.backendeventlistener;

/**
 * The same events as {@link HTTPBackendEventListener}, received as JMS messages.
 */
public interface JMSBackendEventListener extends HTTPBackendEventListener {
}
