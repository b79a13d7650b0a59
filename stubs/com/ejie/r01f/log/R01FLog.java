/*
 * Stand-in for the outside r01f framework's log access: only the member that the project calls,
 * handing on to java.util.logging.
 */
package com.ejie.r01f.log;

import java.util.logging.Logger;

public final class R01FLog {
	private R01FLog() {
	}
	/**
	 * @param loggerName name of the log
	 * @return the java.util.logging logger of that name
	 */
	public static Logger to(final String loggerName) {
		return Logger.getLogger(loggerName);
	}
}
