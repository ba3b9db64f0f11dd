package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ui.MutableGridManager;
import com.obvelor.lisa.asset.ui.SpecPayloadEditorPlugin;

import javax.swing.JComponent;

/**
 * Base spec editor plugin that presents no component and reports no changes.
 * Subclasses override the parts they support.
 */
public class AbstractSpecEditorPlugin extends AbstractEditorPlugin implements
        SpecPayloadEditorPlugin {

    public AbstractSpecEditorPlugin(AssetContext assetContext) {
        super(assetContext);
    }

    public AbstractSpecEditorPlugin(AssetContext assetContext,
            boolean readOnly) {
        super(assetContext, readOnly);
    }

    protected JComponent getComponent() {
        // Null means this plugin has no component of its own.
        return null;
    }

    public JComponent getOuterControl(boolean hasBg) {
        return null;
    }

    public void setPro(boolean pro) {
        // override me to handle this
    }

    public void addToGrid(MutableGridManager gm) {

    }

    public boolean hasChanged() {
        // Always false unless overridden, so callers see nothing to save.
        return false;
    }

    public void updatePayload() {
        // override me to support this
    }

}
