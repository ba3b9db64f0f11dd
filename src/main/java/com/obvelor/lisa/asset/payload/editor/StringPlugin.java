package com.obvelor.lisa.asset.payload.editor;

/**
 * Rules of the string editors.
 */
public class StringPlugin {
	private StringPlugin() {
	}

	/** Null and the empty string count as the same. */
	public static boolean areDifferent(String a, String b) {
		return !(a == null ? "" : a).equals(b == null ? "" : b); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
