/*
 * Exercises the JMS listeners. One embedded Artemis broker, started once for all tests, attaches a
 * recording listener to each of two queues. send() delivers a Serializable as an ObjectMessage
 * whose string properties, such as function and group, name the handler to call. Each test then
 * takes the recorded event from the shared RecordingListeners queue. Setting failNext makes the
 * next handler throw once, and the test expects the same message to be recorded afterwards.
 */
package p12d.exe.pasarelapagos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static p12d.exe.pasarelapagos.RecordingListeners.next;

import example.ArtemisHost;

import jakarta.jms.Connection;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Session;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.activemq.artemis.jms.client.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

/**
 * The JMS listeners, attached to Artemis queues and sent ObjectMessages as the gateway sends them.
 */
class JMSListenersTest {
	private static ArtemisHost _artemis;
	private static String _url;

	@BeforeAll
	static void start() throws Exception {
		_artemis = new ArtemisHost().add("backendEvents", new RecordingListeners.JMSBackend())
									.add("holderCertEvents", new RecordingListeners.JMSHolderCert());
		_url = _artemis.start(0);
	}
	@AfterAll
	static void stop() throws Exception {
		_artemis.close();
	}
	/**
	 * Each message gets a new connection, closed together with its factory by try-with-resources
	 * after send. The session is non-transacted with AUTO_ACKNOWLEDGE, so the message goes out
	 * without a commit.
	 */
	private static void send(final String queue, final Serializable body, final String... propertiesAndValues) throws Exception {
		try (ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(_url);
			 Connection connection = factory.createConnection()) {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			ObjectMessage message = session.createObjectMessage(body);
			// Properties alternate name and value, as in the HTTP form helper; an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < propertiesAndValues.length; i += 2) {
				message.setStringProperty(propertiesAndValues[i], propertiesAndValues[i + 1]);
			}
			session.createProducer(session.createQueue(queue)).send(message);
		}
	}
	private static HolderCertDataList holderCertDataList() {
		HolderCertDataList list = new HolderCertDataList();
		list.packageId = "pkg-1";
		list.items.add(new HolderCertData());
		return list;
	}

	@Test
	void backendEvent() throws Exception {
		BackendEvent event = new BackendEvent();
		event.oid = "evt-1";
		send("backendEvents", event, "function", "onPayOK", "group", "simple");
		assertEquals(List.of("onPayOK", event.toXML()), next());
		// got clears the flag as it throws, so only the first delivery fails and the redelivered
		// copy is recorded normally.
		RecordingListeners.failNext = true;
		send("backendEvents", event, "function", "onPayNOK", "group", "simple");
		assertEquals(List.of("onPayNOK", event.toXML()), next());		// redelivered after the handler failed
	}
	@Test
	void holderCertList() throws Exception {
		HolderCertDataList list = holderCertDataList();
		send("holderCertEvents", list, "function", "multipleHolderCertInitialized");
		assertEquals(List.of("onInitializeMultipleHolderCert", list.toXML()), next());
		RecordingListeners.failNext = true;
		send("holderCertEvents", list, "function", "multipleHolderCertInitializedBatch");
		assertEquals(List.of("onInitializeMultipleHolderCertBatch", list.toXML()), next());		// redelivered after the handler failed
	}
	@Test
	void zippedHolderCertList() throws Exception {
		byte[] zip = RecordingListeners.zipped(holderCertDataList());
		// The zip goes as a byte[] body, which is Serializable. The listener is expected to pass
		// it on as a stream, recorded as a ByteBuffer equal to these bytes.
		send("holderCertEvents", zip, "function", "multipleHolderCertInitialized");
		assertEquals(List.of("onInitializeMultipleHolderCert", ByteBuffer.wrap(zip)), next());
	}
}
