package com.obvelor.util;

import java.io.PrintWriter;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
}
