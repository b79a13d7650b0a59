/*
 * Stand-in for the outside r01f framework's business-delegate configuration exception: only the
 * members that the project calls, written from those calls.
 */
package com.ejie.r01f.businessdelegate;

/**
 * Thrown when a business delegate is not configured or can't be created.
 */
public class BzdConfigException extends Exception {
	private static final long serialVersionUID = 1L;

	public BzdConfigException(final String msg) {
		super(msg);
	}
	public BzdConfigException(final String msg, final Throwable cause) {
		super(msg, cause);
	}
	/**
	 * @return the message followed by the cause's, where there is one
	 */
	public String getDetailedMessage() {
		return this.getCause() == null ? this.getMessage() : this.getMessage() + ": " + this.getCause();
	}
}
