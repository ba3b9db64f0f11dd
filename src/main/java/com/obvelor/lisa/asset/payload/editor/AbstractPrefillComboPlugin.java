package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.util.swing.PrefillCombo;

import javax.swing.JComponent;

/**
 * Base of the editors of a string in a PrefillCombo, which offers the values remembered under its
 * key. updatePayload writes the text back and remembers it.
 */
public abstract class AbstractPrefillComboPlugin extends AbstractEditorPluginState {
	private PrefillCombo editor;

	public AbstractPrefillComboPlugin(AssetContext assetContext) {
		super(assetContext);
	}

	protected abstract PrefillCombo createPrefillCombo();

	protected abstract String getPayloadValue();

	protected abstract void setPayloadValue(String value);

	/** The combo, made on first use, showing the payload's value. */
	public PrefillCombo getEditor() {
		if (editor == null) {
			editor = createPrefillCombo();
			editor.setSelectedItem(getPayloadValue());
		}
		return editor;
	}

	protected JComponent getComponent() {
		return getEditor().getComponent();
	}

	public Object getValue() {
		return getEditor().getText();
	}

	public boolean hasChanged() {
		return StringPlugin.areDifferent(getPayloadValue(), getEditor().getText());
	}

	public void updatePayload() {
		String text = getEditor().getText();
		setPayloadValue(text);
		getEditor().remember(text);
	}

	protected void registerFireChange() {
		getEditor().addChangeListener(e -> fireChange());
	}
}
