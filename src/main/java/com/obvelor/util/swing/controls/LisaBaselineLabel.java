package com.obvelor.util.swing.controls;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label that other controls take their baseline from, so that they line up with labels.
 */
public class LisaBaselineLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public LisaBaselineLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}
}
