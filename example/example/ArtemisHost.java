package example;

import jakarta.jms.Connection;
import jakarta.jms.MessageListener;
import jakarta.jms.Session;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.activemq.artemis.api.core.client.ActiveMQClient;
import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.remoting.impl.invm.InVMConnector;
import org.apache.activemq.artemis.core.remoting.impl.netty.NettyAcceptor;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.apache.activemq.artemis.jms.client.ActiveMQConnectionFactory;

/**
 * Runs an embedded Artemis broker, in-VM and on localhost, without persistence or security, and
 * delivers the messages of named queues to JMS listeners, as a container delivers them to
 * message-driven beans.
 */
public final class ArtemisHost implements AutoCloseable {
	private final EmbeddedActiveMQ _broker = new EmbeddedActiveMQ();
	private final Map<String, MessageListener> _listeners = new LinkedHashMap<String, MessageListener>();
	private ActiveMQConnectionFactory _factory;
	private Connection _connection;

	/**
	 * @param queue queue whose messages the listener receives, such as p12d.backendEvents
	 * @param listener an instance of a public subclass of a JMS listener base: its ejbCreate() is called on start
	 * @return this host
	 */
	public ArtemisHost add(final String queue, final MessageListener listener) {
		_listeners.put(queue, listener);
		return this;
	}
	/**
	 * @param port port on localhost, 0 for any free one
	 * @return the broker's address for a jakarta client's connection factory, such as tcp://localhost:61616
	 * @throws Exception where the broker can't start or a listener can't be attached
	 */
	public String start(final int port) throws Exception {
		String inVM = "vm://" + System.identityHashCode(this);
		_broker.setConfiguration(new ConfigurationImpl().setPersistenceEnabled(false)
														 .setSecurityEnabled(false)
														 .addAcceptorConfiguration("in-vm", inVM)
														 .addAcceptorConfiguration("tcp", "tcp://localhost:" + port));
		_broker.start();
		_factory = new ActiveMQConnectionFactory(inVM);
		// ObjectMessages carry the project's objects and their lists; byte[] is always allowed
		_factory.setDeserializationAllowList("p12f,java.util");
		_connection = _factory.createConnection();
		for (Map.Entry<String, MessageListener> entry : _listeners.entrySet()) {
			entry.getValue().getClass().getMethod("ejbCreate").invoke(entry.getValue());
			Session session = _connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createConsumer(session.createQueue(entry.getKey())).setMessageListener(entry.getValue());
		}
		_connection.start();
		NettyAcceptor tcp = (NettyAcceptor)_broker.getActiveMQServer().getRemotingService().getAcceptor("tcp");
		return "tcp://localhost:" + tcp.getActualPort();
	}
	@Override
	public void close() throws Exception {
		if (_connection != null) _connection.close();
		if (_factory != null) _factory.close();
		_broker.stop();
		// The client's shared threads too, which would outlive the broker
		ActiveMQClient.clearThreadPools();
		InVMConnector.resetThreadPool();
	}
}
