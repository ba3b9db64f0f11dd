package com.obvelor.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stream helpers.
 */
public class StreamHelp {
	private StreamHelp() {
	}

	/**
	 * A PrintWriter into a buffer; close() gives the text written.
	 */
	public static class BufferWriter {
		private final StringWriter buffer;
		private final PrintWriter pw;

		public BufferWriter(int initialSize) {
			this.buffer = new StringWriter(initialSize);
			this.pw = new PrintWriter(buffer);
		}

		public PrintWriter getPW() {
			return pw;
		}

		public String close() {
			pw.close();
			return buffer.toString();
		}
	}
}
