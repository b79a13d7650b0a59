package example;

import jakarta.servlet.MultipartConfigElement;
import jakarta.servlet.http.HttpServlet;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * Runs servlets in an embedded Jetty on localhost, each registered with a multipart
 * configuration, so that multipart posts reach them as parts.
 */
public final class JettyHost implements AutoCloseable {
	private final Server _server = new Server();
	private final ServletContextHandler _context = new ServletContextHandler();

	/**
	 * @param path path the servlet answers at, such as /backendEvents
	 * @param servlet the servlet
	 * @return this host
	 */
	public JettyHost add(final String path, final HttpServlet servlet) {
		ServletHolder holder = new ServletHolder(servlet);
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		_context.addServlet(holder, path);
		return this;
	}
	/**
	 * @param port port on localhost, 0 for any free one
	 * @return the address the servlets are served at, such as http://localhost:8080
	 * @throws Exception where Jetty can't start
	 */
	public String start(final int port) throws Exception {
		ServerConnector connector = new ServerConnector(_server);
		connector.setHost("localhost");
		connector.setPort(port);
		_server.addConnector(connector);
		_server.setHandler(_context);
		_server.start();
		return "http://localhost:" + connector.getLocalPort();
	}
	@Override
	public void close() throws Exception {
		_server.stop();
	}
}
