package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the editors that tell listeners of changes. The editor starts reporting its changes
 * (registerFireChange) when the first listener is added.
 */
public abstract class AbstractEditorPluginState extends AbstractEditorPlugin implements PayloadEditorPluginState {
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public AbstractEditorPluginState(AssetContext assetContext) {
		super(assetContext);
	}

	/** Hooks the editor's controls so that their changes call fireChange. */
	protected abstract void registerFireChange();

	public void addListener(Listener listener) {
		listeners.add(listener);
		if (listeners.size() == 1) {
			registerFireChange();
		}
	}

	public boolean hasListeners() {
		return !listeners.isEmpty();
	}

	/** Tells every listener this editor's current value. */
	public void fireChange() {
		fireChange(this, getValue());
	}

	public void fireChange(Object source, Object newValue) {
		for (Listener listener : listeners) {
			listener.valueChanged(source, newValue);
		}
	}
}
