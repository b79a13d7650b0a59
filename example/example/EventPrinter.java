package example;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.io.IOException;
import java.io.InputStream;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * Prints the events that the example listeners receive, for the HTTP and the JMS listeners alike.
 */
final class EventPrinter {
	private EventPrinter() {
	}
	/**
	 * Prints the event with each of its arguments: an object as its XML, a zipped stream as its size.
	 * @param listener the listener that received it
	 * @param event the event, as the listener's method is named
	 * @param args the method's arguments
	 */
	static void print(final Object listener, final String event, final Object... args) {
		StringBuilder sb = new StringBuilder(listener.getClass().getSimpleName()).append(": ").append(event);
		try {
			for (Object arg : args) {
				sb.append('\n');
				if (arg instanceof XMLSerializable) {
					sb.append(((XMLSerializable)arg).toXML());
				} else if (arg instanceof InputStream) {
					sb.append("zipped stream of ").append(((InputStream)arg).readAllBytes().length).append(" bytes");
				} else {
					sb.append(arg);
				}
			}
		} catch (XOMarshallerException | IOException ex) {
			sb.append("(can't be printed: ").append(ex.getMessage()).append(')');
		}
		System.out.println(sb);
	}
}
