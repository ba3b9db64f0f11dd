package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;

import javax.swing.JComponent;

/**
 * Base of the editor plugins: the context, and the component, disabled when read-only.
 */
public abstract class AbstractEditorPlugin implements PayloadEditorPlugin {
	protected final AssetContext assetContext;
	private final boolean readOnly;

	public AbstractEditorPlugin(AssetContext assetContext) {
		this(assetContext, false);
	}

	public AbstractEditorPlugin(AssetContext assetContext, boolean readOnly) {
		this.assetContext = assetContext;
		this.readOnly = readOnly;
	}

	protected abstract JComponent getComponent();

	public JComponent getComponent(boolean onlyShowPayloadEditor) {
		JComponent component = getComponent();
		if (readOnly && component != null) {
			component.setEnabled(false);
		}
		return component;
	}

	/** Valid unless a subclass says otherwise. */
	public String isEditorValid() {
		return null;
	}
}
