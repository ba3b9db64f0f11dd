package com.obvelor.util.swing.panels;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose baseline is that of its first child, so that it lines up with the labels beside
 * it.
 */
public class BaselinePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public BaselinePanel(LayoutManager layout) {
		super(layout);
	}

	@Override
	public int getBaseline(int width, int height) {
		if (getComponentCount() == 0) {
			return -1;
		}
		Component first = getComponent(0);
		int baseline = first.getBaseline(first.getWidth(), first.getHeight());
		return baseline < 0 ? -1 : first.getY() + baseline;
	}

	@Override
	public BaselineResizeBehavior getBaselineResizeBehavior() {
		return BaselineResizeBehavior.CONSTANT_ASCENT;
	}
}
