package com.obvelor.lisa.asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The assets of a context, in memory by URL. It hands out copies, and tells its listeners of every
 * asset saved or deleted.
 */
public class AssetDatabase {
	/** Told of the assets saved into and deleted from the database. */
	public interface Listener {
		void assetAdded(AssetContext context, AssetInfo assetInfo);

		void assetModified(AssetContext context, AssetInfo assetInfo);

		void assetDeleted(AssetContext context, AssetInfo assetInfo);
	}

	private final Map<String, AssetInfo> assets = new LinkedHashMap<>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private int lastId;

	public void addListener(AssetContext ctx, Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(AssetContext ctx, Listener listener) {
		listeners.remove(listener);
	}

	public synchronized Collection<AssetInfo> listAssetsByType(AssetContext ctx, String... types) {
		List<String> wanted = Arrays.asList(types);
		List<AssetInfo> found = new ArrayList<>();
		for (AssetInfo info : assets.values()) {
			if (wanted.contains(info.getType())) {
				found.add(copy(info));
			}
		}
		return found;
	}

	/** The info of the asset at the URL, or null. */
	public synchronized AssetInfo getAssetInfo(AssetContext ctx, String url) {
		AssetInfo info = assets.get(url);
		return info == null ? null : copy(info);
	}

	/** The asset at the URL, or null. */
	public Asset<Object> getAsset(AssetContext ctx, String url) {
		AssetInfo info = getAssetInfo(ctx, url);
		return info == null ? null : new Asset<Object>(info);
	}

	/**
	 * Stores the asset; one without a URL gets one. A URL new to the database is an added asset,
	 * a known one a modified asset.
	 */
	public void save(AssetContext ctx, Asset< ? > asset) {
		AssetInfo info = asset.getInfo();
		boolean added;
		synchronized (this) {
			if (info.getUrl() == null) {
				info.setUrl("asset:" + (++lastId)); //$NON-NLS-1$
			}
			added = assets.put(info.getUrl(), copy(info)) == null;
		}
		for (Listener listener : listeners) {
			if (added) {
				listener.assetAdded(ctx, copy(info));
			} else {
				listener.assetModified(ctx, copy(info));
			}
		}
	}

	public void delete(AssetContext ctx, String url) {
		AssetInfo removed;
		synchronized (this) {
			removed = assets.remove(url);
		}
		if (removed == null) {
			return;
		}
		for (Listener listener : listeners) {
			listener.assetDeleted(ctx, copy(removed));
		}
	}

	private static AssetInfo copy(AssetInfo info) {
		AssetInfo copy = new AssetInfo();
		copy.setName(info.getName());
		copy.setUrl(info.getUrl());
		copy.setDescription(info.getDescription());
		copy.setType(info.getType());
		return copy;
	}
}
