package com.obvelor.lisa.core;

import com.obvelor.util.Resources;

/**
 * The core module: its messages and icons.
 */
public class ModuleCore {
	public static final Resources resources = new Resources("com.obvelor.lisa.core.ModuleCore"); //$NON-NLS-1$

	private ModuleCore() {
	}
}
