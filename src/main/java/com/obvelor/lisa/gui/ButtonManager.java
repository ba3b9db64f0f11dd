package com.obvelor.lisa.gui;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Makes the buttons of the UI.
 */
public class ButtonManager {
	private ButtonManager() {
	}

	/** A button that shows only the icon, with the text as its tooltip. */
	public static JButton makeIconButton(String toolTip, ImageIcon icon) {
		JButton button = new JButton(icon);
		button.setToolTipText(toolTip);
		button.setMargin(new Insets(1, 1, 1, 1));
		return button;
	}

	public static JButton makeIconButton(String toolTip, ImageIcon icon, String actionCommand) {
		JButton button = makeIconButton(toolTip, icon);
		button.setActionCommand(actionCommand);
		return button;
	}
}
