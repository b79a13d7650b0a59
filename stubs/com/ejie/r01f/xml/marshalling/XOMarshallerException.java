/*
 * Stand-in for the outside r01f framework's XML marshalling exception: only the members that the
 * project calls, written from those calls.
 */
package com.ejie.r01f.xml.marshalling;

/**
 * Thrown when an object can't be turned into XML or back.
 */
public class XOMarshallerException extends Exception {
	private static final long serialVersionUID = 1L;

	public XOMarshallerException(final String msg, final Throwable cause) {
		super(msg, cause);
	}
	/**
	 * @return the message followed by the cause's, where there is one
	 */
	public String getDetailedMessage() {
		return this.getCause() == null ? this.getMessage() : this.getMessage() + ": " + this.getCause();
	}
}
