package com.obvelor.util.swing;

import java.awt.Container;

public class SwingMisc {
	private SwingMisc() {
	}

	/** Lays out and repaints a container whose children changed while it may be on screen. */
	public static void repaintContainer(Container container) {
		container.invalidate();
		container.validate();
		container.repaint();
	}
}
