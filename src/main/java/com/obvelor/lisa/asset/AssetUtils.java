package com.obvelor.lisa.asset;

import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.util.StrUtil;

/**
 * Helpers for assets and their payloads.
 */
public class AssetUtils {
	private AssetUtils() {
	}

	/**
	 * Copies the parameters of one payload into another, when both carry parameters; true when it
	 * copied. The payloads of this library carry none, so there is nothing to copy.
	 */
	public static boolean copyPayloadParameters(AssetContext ctx, Payload< ? > from, Payload< ? > to) {
		return false;
	}

	/** The asset's name, or its URL when it has none. */
	public static String getAssetName(AssetContext ctx, AssetInfo info) {
		return StrUtil.isEmpty(info.getName()) ? info.getUrl() : info.getName();
	}

	/** The name of the asset's type, or null when it has none. */
	public static String getAssetTypeName(AssetContext ctx, AssetInfo info) {
		return info.getType() == null ? null : new AssetClassEntry(info.getType()).getName();
	}

	public static AssetInfo getAssetInfo(Asset< ? > asset) {
		return asset.getInfo();
	}

	/** The info that the context's database holds of the asset, or the asset's own when it holds none. */
	public static AssetInfo getAssetInfo(AssetContext ctx, Asset< ? > asset) {
		AssetInfo stored = ctx.getAssetDatabase().getAssetInfo(ctx, asset.getInfo().getUrl());
		return stored == null ? asset.getInfo() : stored;
	}
}
