package com.obvelor.lisa.asset;

/**
 * The context in which assets are edited and run, with the database of its assets.
 */
public class AssetContext {
	private final AssetDatabase assetDatabase = new AssetDatabase();

	public AssetDatabase getAssetDatabase() {
		return assetDatabase;
	}
}
