/*
 * Checks the editor that a password payload returns: a password field whose edits reach listeners
 * at once and set `hasChanged`, but reach the payload only on `updatePayload`, where an empty
 * field stores null.
 */
package com.obvelor.lisa.asset.payload.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;

import org.junit.Test;

public class PasswordPluginTest {
    @Test
    public void editsAPasswordInAPasswordField() {
        PasswordStringPayload payload = new PasswordStringPayload(null);
        // The cast gives access to `addListener` and `hasChanged`.
        PayloadEditorPluginState plugin = (PayloadEditorPluginState) payload.getEditorPlugin(new AssetContext());
        List<Object> changes = new ArrayList<>();
        plugin.addListener((source, value) -> changes.add(value));
        JPasswordField field = (JPasswordField) plugin.getComponent(false);
        assertFalse(plugin.hasChanged());
        field.setText("s3cret");
        // The single entry shows that setting the text fires once, with the whole new text.
        assertEquals(List.of("s3cret"), changes);
        assertTrue(plugin.hasChanged());
        plugin.updatePayload();
        assertEquals("s3cret", payload.getString());
        assertFalse(plugin.hasChanged());
        // Clearing the field and committing stores null, not an empty string.
        field.setText("");
        plugin.updatePayload();
        assertNull(payload.getString());
    }
}
