/*
 * Stand-in for the outside r01f framework's XML properties: only the members that the project
 * calls, written from those calls. The properties of an application are the file
 * <app>.properties.xml on the classpath, read again on every call.
 */
package com.ejie.r01f.xmlproperties;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XMLProperties {
	private XMLProperties() {
	}
	/**
	 * @param appCode application code
	 * @param propPath XPath of the property, from the root element of the file
	 * @return the property's text, null where the file or the property is absent
	 */
	public static String get(final String appCode, final String propPath) {
		Node node = getPropertyNode(appCode, propPath);
		return node == null ? null : node.getTextContent().trim();
	}
	/**
	 * @param appCode application code
	 * @param propPath XPath of the property, from the root element of the file
	 * @return the property's node (element or attribute), null where the file or the property is absent
	 */
	public static Node getPropertyNode(final String appCode, final String propPath) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) loader = XMLProperties.class.getClassLoader();
		try (InputStream is = loader.getResourceAsStream(appCode + ".properties.xml")) {
			if (is == null) return null;
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			return (Node) XPathFactory.newInstance().newXPath()
					.evaluate(propPath, doc.getDocumentElement(), XPathConstants.NODE);
		} catch (Exception ex) {
			throw new IllegalStateException("Can't read " + propPath + " from " + appCode + ".properties.xml", ex);
		}
	}
}
