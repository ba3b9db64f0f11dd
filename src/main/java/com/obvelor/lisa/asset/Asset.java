package com.obvelor.lisa.asset;

/**
 * A test asset, such as a connection or a queue that tests use, known by its info.
 *
 * @param <T> what the asset configures
 */
public class Asset<T> {
	private final AssetInfo info;

	public Asset(AssetInfo info) {
		this.info = info;
	}

	public AssetInfo getInfo() {
		return info;
	}
}
