package com.obvelor.lisa.asset;

import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.test.LisaException;

/**
 * The asset class of one type: it makes new assets of that type, and names the type for the user
 * by the class's simple name.
 */
public class AssetClassEntry implements Spec {
	private final String type;

	public AssetClassEntry(String type) {
		this.type = type;
	}

	public String getName() {
		return type.substring(type.lastIndexOf('.') + 1);
	}

	public String getDescription() {
		return type;
	}

	/** A new asset of the type, not yet saved, named after it. */
	public Asset<Object> newInstance() throws LisaException {
		AssetInfo info = new AssetInfo();
		info.setType(type);
		info.setName(getName());
		return new Asset<Object>(info);
	}
}
