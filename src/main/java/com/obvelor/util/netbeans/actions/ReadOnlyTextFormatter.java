package com.obvelor.util.netbeans.actions;

import com.obvelor.util.ViewJSONResultsUtils;

import javax.swing.text.JTextComponent;

/**
 * Formats the text of a read-only editor that is not XML so that it stays readable.
 */
public class ReadOnlyTextFormatter {
	private ReadOnlyTextFormatter() {
	}

	/**
	 * JSON is pretty-printed: the whole text, or the JSON that ends it from the start of a line
	 * (a response below a header). Other text is left as it is.
	 */
	public static void doFormatText(JTextComponent target) {
		String text = target.getText();
		int start = 0;
		while (start >= 0) {
			String rest = text.substring(start);
			if (ViewJSONResultsUtils.isJSON(rest)) {
				target.setText(text.substring(0, start) + ViewJSONResultsUtils.formatJSON(rest));
				target.setCaretPosition(0);
				return;
			}
			int eol = text.indexOf('\n', start);
			start = eol < 0 ? -1 : eol + 1;
		}
	}
}
