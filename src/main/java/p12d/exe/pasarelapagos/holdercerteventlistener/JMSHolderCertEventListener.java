package p12d.exe.pasarelapagos.holdercerteventlistener;

/**
 * The same events as {@link HttpHolderCertEventListener}, received as JMS messages.
 */
public interface JMSHolderCertEventListener extends HttpHolderCertEventListener {
}
