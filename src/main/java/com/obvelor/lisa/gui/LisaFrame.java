package com.obvelor.lisa.gui;

import javax.swing.JFrame;

/**
 * The application's main window, which message boxes without a window of their own belong to.
 */
public class LisaFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	private static LisaFrame me;

	public LisaFrame(String title) {
		super(title);
		me = this;
	}

	/** The main window, or null when the application has none. */
	public static LisaFrame getMe() {
		return me;
	}
}
