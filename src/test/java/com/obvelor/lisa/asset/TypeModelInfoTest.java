/*
 * Checks that a model's type and hashcode survive a trip through XML, that reading from XML leaves
 * existing values alone when the tag is absent or empty, and that matching and equality differ.
 * MessageModel is a small subclass: it supplies the tag name, writes a fixed body and reads that
 * body back into `inner`. Each round trip writes with `writeToXml` into a `StringWriter`, wraps
 * the text in a root element, and parses it with DOM before calling `readFromXml`.
 */
package com.obvelor.lisa.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class TypeModelInfoTest {
	/** An implementing type, as the library's caller hands one in. */
	static class MessageModel extends TypeModelInfo<TypeModelClassEntry<String>> {
		/**
		 * Holds the trimmed text of the parsed element, so a test can check that the body written
		 * by `writeInnerToXml` was handed back to `readInnerFromXml`.
		 */
		String inner;

		MessageModel(String type, int hashcode) {
			super(type);
			setHashcode(hashcode);
		}

		protected String getTag() {
			return "MessageModel";
		}

		protected void readInnerFromXml(Element parent) {
			inner = parent.getTextContent().trim();
		}

		protected void writeInnerToXml(PrintWriter out) {
			out.println("body & soul");
		}
	}

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	@Test
	public void writesAndReadsTypeAndHashcode() throws Exception {
		StringWriter text = new StringWriter();
		// The type contains quotes and angle brackets, so it only reads back unchanged if writing
		// and reading agree on escaping them.
		new MessageModel("a.B<\"x\">", 42).writeToXml(new PrintWriter(text, true));
		// Starts from a null type and a zero hashcode, so the asserts that pass show the values
		// came from the XML.
		MessageModel read = new MessageModel(null, 0);
		// The body is written with a bare ampersand; replacing "& " with "&amp; " turns it into an
		// entity so the DOM parser accepts the text.
		assertTrue(read.readFromXml(parse("<root>" + text.toString().replace("& ", "&amp; ") + "</root>")));
		assertEquals("a.B<\"x\">", read.getType());
		assertEquals(42, read.getHashcode());
		assertEquals("body & soul", read.inner);
		assertEquals(new MessageModel("a.B<\"x\">", 42), read);
	}

	@Test
	public void readingKeepsValuesThatTheTagLacks() throws Exception {
		MessageModel model = new MessageModel("kept", 7);
		// `readFromXml` returns false when the parent has no child with the model's tag, and true
		// once one is found, even an empty one.
		assertFalse(model.readFromXml(parse("<root><Other/></root>")));
		assertTrue(model.readFromXml(parse("<root><MessageModel/></root>")));
		assertEquals("kept", model.getType());
		assertEquals(7, model.getHashcode());
		StringWriter text = new StringWriter();
		new MessageModel(null, 0).writeToXml(new PrintWriter(text, true));
		// A null type and a zero hashcode still write the opening tag as the first line; "\\R"
		// splits on any kind of line break.
		assertEquals("<MessageModel>", text.toString().split("\\R")[0]);
	}

	@Test
	public void matchesByHashcodeOrTypeButEqualsNeedsBoth() {
		MessageModel model = new MessageModel("t", 5);
		// A match needs only one of hashcode and type to agree, but `equals` needs both, as the
		// `equals` check below shows for "t" with 6 against "t" with 5.
		assertTrue(model.matches(new MessageModel("other", 5)));
		assertTrue(model.matches(new MessageModel("t", 6)));
		assertFalse(model.matches(new MessageModel("other", 6)));
		// A null type and a zero hashcode on both sides do not count as agreement, so the two
		// models do not match.
		assertFalse(new MessageModel(null, 0).matches(new MessageModel(null, 0)));
		assertFalse(model.equals(new MessageModel("t", 6)));
		assertEquals(model.hashCode(), new MessageModel("t", 5).hashCode());
	}
}
