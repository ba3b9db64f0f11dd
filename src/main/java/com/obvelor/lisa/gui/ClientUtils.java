package com.obvelor.lisa.gui;

import java.awt.Color;

/**
 * The look of the UI.
 */
public class ClientUtils {
	/** The theme's colour: secondary text on a light background, and the band of a title row. */
	public static final Color generalThemeStart = new Color(0x3B5B7E);

	private ClientUtils() {
	}
}
