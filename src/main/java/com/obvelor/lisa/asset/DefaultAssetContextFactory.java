package com.obvelor.lisa.asset;

/**
 * Gives the root asset context, the one that assets are edited in unless a caller has another.
 */
public class DefaultAssetContextFactory {
	private static final DefaultAssetContextFactory INSTANCE = new DefaultAssetContextFactory();

	private final AssetContext rootAssetContext = new AssetContext();

	public static DefaultAssetContextFactory getInstance() {
		return INSTANCE;
	}

	public AssetContext getRootAssetContext() {
		return rootAssetContext;
	}
}
