package example;

import p12d.exe.pasarelapagos.holdercerteventlistener.HttpHolderCertEventListenerBase;

/**
 * Prints every holder-certificate event posted to it.
 */
public class ExampleHolderCertEventListener extends HttpHolderCertEventListenerBase implements PrintingHolderCertEventListener {
}
