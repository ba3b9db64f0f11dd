package com.obvelor.lisa.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Message boxes of the UI.
 */
public class LisaGuiPanel {
	private static final Log LOGGER = LogFactory.getLog(LisaGuiPanel.class);

	private LisaGuiPanel() {
	}

	/** A modal error message box. */
	public static void errorMsg(Component parent, String title, String msg) {
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	/** The same, with the cause logged. */
	public static void errorMsg(Component parent, String title, String msg, Throwable cause) {
		LOGGER.error(title + ": " + msg, cause); //$NON-NLS-1$
		errorMsg(parent, title, msg);
	}
}
