/*
 * Builds a Swing tree from a parsed DOM document by recursing from the root element. Each element
 * becomes a node labelled with its tag name followed by its attributes, and each text child
 * holding more than whitespace becomes a leaf beneath it.
 */
package com.obvelor.util.xmltree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A tree of a DOM document: a node an element, labelled with its name and attributes, and a leaf
 * for each piece of text.
 */
public class DOMTree extends JTree {
	private static final long serialVersionUID = 1L;

	public DOMTree(Document document) {
		super(new DefaultTreeModel(toTreeNode(document.getDocumentElement())));
	}

	private static DefaultMutableTreeNode toTreeNode(Element element) {
		StringBuilder label = new StringBuilder(element.getTagName());
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			// Attribute values go into the label as they are, without escaping; an element item
			// with attribute id 3 is labelled item id="3".
			label.append(' ').append(attrs.item(i).getNodeName()).append("=\"") //$NON-NLS-1$
					.append(attrs.item(i).getNodeValue()).append('"');
		}
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(label.toString());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				node.add(toTreeNode((Element)child));
			} else if (child.getNodeType() == Node.TEXT_NODE && !child.getNodeValue().trim().isEmpty()) {
				node.add(new DefaultMutableTreeNode(child.getNodeValue().trim()));
			}
		}
		return node;
	}
}
