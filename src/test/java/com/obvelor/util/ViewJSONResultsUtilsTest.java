/*
 * Checks that formatJSON trims its input and pretty-prints objects and arrays, with four spaces of
 * indent by default or the width passed. isJSON accepts only text that parses, surrounding spaces
 * allowed. Null gives null from formatJSON and false from isJSON.
 */
package com.obvelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ViewJSONResultsUtilsTest {
	@Test
	public void formatsObjectsAndArrays() {
		assertEquals("{\n    \"a\": 1,\n    \"b\": true\n}", ViewJSONResultsUtils.formatJSON(" {\"a\":1,\"b\":true} "));
		assertEquals("[\n  1,\n  2\n]", ViewJSONResultsUtils.formatJSON("[1,2]", 2));
		assertTrue(ViewJSONResultsUtils.isJSON(" [1] "));
		assertTrue(ViewJSONResultsUtils.isJSON("{}"));
	}

	@Test
	public void leavesOtherTextAlone() {
		assertEquals("plain", ViewJSONResultsUtils.formatJSON("  plain "));
		assertEquals("{x", ViewJSONResultsUtils.formatJSON(" {x "));
		// Text that starts and ends with a brace but does not parse comes back untouched, spaces
		// included, while the lines above show that other text is trimmed.
		assertEquals(" {x:} ", ViewJSONResultsUtils.formatJSON(" {x:} "));
		assertNull(ViewJSONResultsUtils.formatJSON(null));
		assertFalse(ViewJSONResultsUtils.isJSON("{x:}"));
		assertFalse(ViewJSONResultsUtils.isJSON("plain"));
		assertFalse(ViewJSONResultsUtils.isJSON(null));
	}
}
