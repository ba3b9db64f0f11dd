package com.obvelor.lisa.asset.payload.editor;

import javax.swing.JComponent;

/**
 * An editor of a payload: its component, whether what is typed is valid and changed, and the
 * write back into the payload.
 */
public interface PayloadEditorPlugin {
	JComponent getComponent(boolean onlyShowPayloadEditor);

	/** Null when the edits are valid, else what is wrong with them. */
	String isEditorValid();

	boolean hasChanged();

	/** Writes the edits into the payload. */
	void updatePayload();
}
