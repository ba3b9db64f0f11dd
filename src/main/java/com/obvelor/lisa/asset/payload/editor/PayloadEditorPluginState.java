package com.obvelor.lisa.asset.payload.editor;

/**
 * An editor that tells listeners when its value changes, and gives that value.
 */
public interface PayloadEditorPluginState extends PayloadEditorPlugin {
	void addListener(Listener listener);

	Object getValue();

	interface Listener {
		void valueChanged(Object source, Object newValue);
	}
}
