package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;

/**
 * Base of the editors that take room of their own under a title, which their host sets.
 */
public abstract class AbstractNoncompactEditorPlugin extends AbstractEditorPluginState {
	private String title;

	public AbstractNoncompactEditorPlugin(AssetContext assetContext) {
		super(assetContext);
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
