package com.obvelor.lisa.asset;

import com.obvelor.lisa.asset.payload.Payload;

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
}
