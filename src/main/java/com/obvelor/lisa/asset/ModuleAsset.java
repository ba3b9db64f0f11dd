package com.obvelor.lisa.asset;

import com.obvelor.util.Resources;

/**
 * The asset module: its messages and icons.
 */
public class ModuleAsset {
	public static final Resources resources = new Resources("com.obvelor.lisa.asset.ModuleAsset"); //$NON-NLS-1$

	private ModuleAsset() {
	}
}
