package com.obvelor.lisa.asset;

import java.util.Objects;

/**
 * What identifies an asset: its URL in the database, its type, and its name and description for
 * the user. Infos are equal when their URLs are, and ordered by name.
 */
public class AssetInfo implements Comparable<AssetInfo> {
	private String name;
	private String url;
	private String description;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The class name of the asset's type. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int compareTo(AssetInfo other) {
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AssetInfo && Objects.equals(url, ((AssetInfo)o).url);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(url);
	}

	@Override
	public String toString() {
		return name;
	}
}
