package com.obvelor.lisa.asset;

import com.obvelor.lisa.test.LisaException;

/**
 * A reference to an asset in the database of a context, by its URL.
 */
public class RefAsset<T> {
	private final AssetInfo info;

	public RefAsset(AssetInfo info) {
		this.info = info;
	}

	/** Loads the asset; fails when the database no longer holds it. */
	@SuppressWarnings("unchecked")
	public Asset<T> getAsset(AssetContext ctx) throws LisaException {
		Asset<T> asset = (Asset<T>)ctx.getAssetDatabase().getAsset(ctx, info.getUrl());
		if (asset == null) {
			throw new LisaException(ModuleAsset.resources.get("asset.RefAsset.gone", info.getName())); //$NON-NLS-1$
		}
		return asset;
	}
}
