package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.AssetContext;

/**
 * Told when the asset context that a control works in changes.
 */
public interface AssetContextChangeListener {
	void assetContextChanged(AssetContext newContext);
}
