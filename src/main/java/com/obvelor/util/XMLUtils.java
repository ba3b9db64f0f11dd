package com.obvelor.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helpers for reading and writing XML.
 */
public class XMLUtils {
	private XMLUtils() {
	}

	/**
	 * Returns the first child element of parent with the given tag name, or null.
	 */
	public static Element findChildElement(Element parent, String tagName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && tagName.equals(n.getNodeName())) {
				return (Element)n;
			}
		}
		return null;
	}

	/**
	 * Writes an opening tag with the attributes in the map's order, their values escaped.
	 */
	public static void streamOpenTag(PrintWriter out, String tagName, Map<String, String> attrs) {
		out.print('<');
		out.print(tagName);
		for (Map.Entry<String, String> attr : attrs.entrySet()) {
			out.print(' ');
			out.print(attr.getKey());
			out.print("=\""); //$NON-NLS-1$
			out.print(escape(attr.getValue()));
			out.print('"');
		}
		out.println('>');
	}

	public static void streamCloseTag(PrintWriter out, String tagName) {
		out.print("</"); //$NON-NLS-1$
		out.print(tagName);
		out.println('>');
	}

	/** Escapes the characters that may not stand as they are in XML text or an attribute. */
	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break; //$NON-NLS-1$
			case '>': sb.append("&gt;"); break; //$NON-NLS-1$
			case '&': sb.append("&amp;"); break; //$NON-NLS-1$
			case '"': sb.append("&quot;"); break; //$NON-NLS-1$
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Does the text look like markup that is XML rather than HTML? Null does not.
	 */
	public static boolean looksMoreLikeXMLThanHTML(String text) {
		if (text == null) {
			return false;
		}
		String start = text.trim().toLowerCase(Locale.ROOT);
		return start.startsWith("<") && !start.startsWith("<html") //$NON-NLS-1$ //$NON-NLS-2$
				&& !start.startsWith("<!doctype html"); //$NON-NLS-1$
	}

	/**
	 * Parses the text into a DOM Document; throws on text that is not well-formed XML.
	 */
	public static Document openXMLDocFromStrBuffer(String text, boolean namespaceAware)
			throws SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		try {
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The XML text indented, one element a line; text that does not parse comes back as it is.
	 */
	public static String xmlPrettyFormatter(String text) {
		try {
			Document doc = openXMLDocFromStrBuffer(text, true);
			dropBlankText(doc.getDocumentElement());
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString().trim();
		} catch (Exception e) {
			return text;
		}
	}

	/** The old indentation would otherwise stand beside the new one. */
	private static void dropBlankText(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
				node.removeChild(child);
			} else {
				dropBlankText(child);
			}
			child = next;
		}
	}
}
