package com.obvelor.util.netbeans.actions;

import javax.swing.text.JTextComponent;

/**
 * Keeps, per text component, whether its text has been formatted.
 */
public class FormatReadOnlyTextEditorSupport {
	private static final String KEY = FormatReadOnlyTextEditorSupport.class.getName();

	private boolean textFormatted;

	/** The support of the component, made on first use. */
	public static FormatReadOnlyTextEditorSupport getEditorSupport(JTextComponent target) {
		FormatReadOnlyTextEditorSupport support = (FormatReadOnlyTextEditorSupport)target.getClientProperty(KEY);
		if (support == null) {
			support = new FormatReadOnlyTextEditorSupport();
			target.putClientProperty(KEY, support);
		}
		return support;
	}

	public void setTextFormatted(boolean textFormatted) {
		this.textFormatted = textFormatted;
	}
}
