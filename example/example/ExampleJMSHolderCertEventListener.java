package example;

import p12d.exe.pasarelapagos.holdercerteventlistener.JMSHolderCertEventListenerBase;

/**
 * Prints every holder-certificate event that reaches its queue.
 */
public class ExampleJMSHolderCertEventListener extends JMSHolderCertEventListenerBase implements PrintingHolderCertEventListener {
}
