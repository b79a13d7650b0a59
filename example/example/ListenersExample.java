package example;

/**
 * Runs an example subclass of each listener base in its host: the HTTP listeners in Jetty and the
 * JMS listeners on queues of an Artemis broker, both on localhost. Each prints the events it
 * receives. Runs until stopped.
 * <pre>
 * mvn -q -B compile exec:java -Dexec.mainClass=example.ListenersExample [-Dp12d.example.httpPort=8080] [-Dp12d.example.jmsPort=61616]
 * </pre>
 */
public final class ListenersExample {
	private ListenersExample() {
	}
	public static void main(final String[] args) throws Exception {
		JettyHost jetty = new JettyHost().add("/backendEvents", new ExampleBackendEventListener())
										 .add("/gatewayEvents", new ExampleGatewayEventListener())
										 .add("/holderCertEvents", new ExampleHolderCertEventListener())
										 .add("/paymentReceiptEvents", new ExamplePaymentReceiptEventListener());
		ArtemisHost artemis = new ArtemisHost().add("p12d.backendEvents", new ExampleJMSBackendEventListener())
											   .add("p12d.holderCertEvents", new ExampleJMSHolderCertEventListener());
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				jetty.close();
				artemis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}));
		String http = jetty.start(Integer.getInteger("p12d.example.httpPort", 8080));
		String jms = artemis.start(Integer.getInteger("p12d.example.jmsPort", 61616));
		for (String path : new String[] {"/backendEvents", "/gatewayEvents", "/holderCertEvents", "/paymentReceiptEvents"}) {
			System.out.println("HTTP listener at " + http + path);
		}
		System.out.println("JMS listeners at " + jms + ", queues p12d.backendEvents and p12d.holderCertEvents");
		System.out.println("Stop with Ctrl-C");
		Thread.currentThread().join();
	}
}
