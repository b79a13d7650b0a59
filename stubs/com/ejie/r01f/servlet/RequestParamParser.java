/*
 * Stand-in for the outside r01f framework's request parameter parser: only the members that the
 * project calls, written from those calls.
 */
package com.ejie.r01f.servlet;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Reads the parameters of a request.
 */
public class RequestParamParser {
	private final HttpServletRequest _request;

	public RequestParamParser(final HttpServletRequest request) {
		_request = request;
	}
	/**
	 * @param name parameter name
	 * @return its value, null where the request doesn't carry it
	 */
	public String getStringParameter(final String name) {
		return _request.getParameter(name);
	}
}
