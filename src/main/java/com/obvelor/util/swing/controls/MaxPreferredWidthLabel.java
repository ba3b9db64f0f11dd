package com.obvelor.util.swing.controls;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label whose preferred width is capped, so a long text does not widen its container.
 */
public class MaxPreferredWidthLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	private final int maxWidth;

	public MaxPreferredWidthLabel(int maxWidth) {
		this(null, maxWidth);
	}

	public MaxPreferredWidthLabel(String text, int maxWidth) {
		super(text);
		this.maxWidth = maxWidth;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		size.width = Math.min(size.width, maxWidth);
		return size;
	}
}
