/*
 * Adapts a RefPayload to AbstractPrefillComboPlugin: its combo offers the expressions remembered
 * for each payload type, and the value accessors read and write the payload's expression directly.
 */
package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.payload.RefPayload;
import com.obvelor.lisa.asset.payload.editor.AbstractPrefillComboPlugin;
import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.util.swing.PrefillCombo;

/**
 * Edits the expression of a reference in a combo that offers the expressions used before.
 */
public class RefEditorPlugin<T> extends AbstractPrefillComboPlugin {
	private final RefPayload<T> refPayload;

	public RefEditorPlugin(AssetContext assetContext, RefPayload<T> refPayload) {
		super(assetContext);
		this.refPayload = refPayload;
	}

	protected PrefillCombo createPrefillCombo() {
		// The key holds the payload type, so each type remembers its own expressions; true sorts
		// them, as CEProperty's sorted flag does.
		return new PrefillCombo("RefEditorPlugin." + refPayload.getType(), null, null, //$NON-NLS-1$
				LisaPrefs.getLisaPrefsObj(), true, null);
	}

	protected String getPayloadValue() {
		return refPayload.getExpr();
	}

	protected void setPayloadValue(String value) {
		refPayload.setExpr(value);
	}
}
