package com.obvelor.util.swing.controls;

import javax.swing.JComboBox;

public class ComboUtils {
	private ComboUtils() {
	}

	/** Gives a combo the look that the UI's combos share. */
	public static void setupCombo(JComboBox< ? > combo) {
		combo.setMaximumRowCount(20);
	}
}
