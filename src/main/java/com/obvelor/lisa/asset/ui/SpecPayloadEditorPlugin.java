package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;

import javax.swing.JComponent;

/**
 * An editor of a spec's payload that lays itself out in the rows of a grid, below an outer
 * control that its host places.
 */
public interface SpecPayloadEditorPlugin extends PayloadEditorPlugin {
	/** The control that stands beside or above the rows, or null for none. */
	JComponent getOuterControl(boolean hasBg);

	/** Shows the advanced parts, or hides them. */
	void setPro(boolean pro);

	void addToGrid(MutableGridManager gm);
}
