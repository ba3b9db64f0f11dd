package com.obvelor.lisa.editor;

import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.util.swing.PrefillCombo;

/**
 * Choosing the properties of a test.
 */
public class CEProperty {
	private static final String PREFS_KEY = "CEProperty.references"; //$NON-NLS-1$

	private CEProperty() {
	}

	/**
	 * A combo that offers the given properties.
	 *
	 * @param asReferences offer each as a reference, {{NAME}}, rather than by its name
	 * @param sorted       offer them in alphabetical order
	 * @param remember     also offer the values entered before, which the combo remembers
	 */
	public static PrefillCombo makePropertyCombo(String[] properties, boolean asReferences, boolean sorted,
			boolean remember) {
		String[] offered = properties == null ? new String[0] : properties.clone();
		for (int i = 0; asReferences && i < offered.length; i++) {
			offered[i] = "{{" + offered[i] + "}}"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new PrefillCombo(remember ? PREFS_KEY : null, offered, null, LisaPrefs.getLisaPrefsObj(), sorted, null);
	}
}
