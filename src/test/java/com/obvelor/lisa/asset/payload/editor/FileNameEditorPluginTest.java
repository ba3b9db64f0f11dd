/*
 * Checks FileNameEditorPlugin, which edits a file name payload in an editable combo next to a
 * "..." browse button. Names committed with `updatePayload` are remembered under the given key, so
 * a later plugin with the same key offers them in its list. Browsing opens a file chooser with the
 * given filter, and approving a file puts its path into the editor and marks the plugin changed.
 */
package com.obvelor.lisa.asset.payload.editor;

import static com.obvelor.testing.SwingTesting.dialogWith;
import static com.obvelor.testing.SwingTesting.findAll;
import static com.obvelor.testing.SwingTesting.onEdt;
import static com.obvelor.testing.SwingTesting.settle;
import static com.obvelor.testing.SwingTesting.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.spec.SpecPayload;
import com.obvelor.util.SimpleFileFilter;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class FileNameEditorPluginTest {
    private static final SimpleFileFilter XML = new SimpleFileFilter("XML files", "xml");

    private static SpecPayload<String> fileName(String value) {
        SpecPayload<String> spec = new SpecPayload<>("file", "File", "The file to read", Spec.CATEGORY_BASIC);
        spec.setValueInstance(value);
        return spec;
    }

    @Test
    public void editsAndRemembersAFileName() {
        SpecPayload<String> payload = fileName("/data/one.xml");
        // "test.files" is the key under which committed names are remembered; the second plugin
        // below shares it.
        FileNameEditorPlugin plugin = new FileNameEditorPlugin(new AssetContext(), payload, "test.files", XML);
        JComponent component = plugin.getComponent(false);
        assertEquals("/data/one.xml", plugin.getEditor().getText());
        assertFalse(plugin.hasChanged());
        plugin.getEditor().setSelectedItem("/data/two.xml");
        assertTrue(plugin.hasChanged());
        plugin.updatePayload();
        assertEquals("/data/two.xml", payload.getValueInstance());
        assertFalse(plugin.hasChanged());

        // A new plugin with the same key and a null value shows empty text but offers
        // "/data/two.xml" as the first item.
        FileNameEditorPlugin next = new FileNameEditorPlugin(new AssetContext(), fileName(null), "test.files", XML);
        assertEquals("/data/two.xml", next.getEditor().getComponent().getItemAt(0));
        assertEquals("", next.getEditor().getText());

        JFrame frame = show(component, 400, 80);
        try {
            JButton browse = findAll(component, JButton.class, b -> "...".equals(b.getText())).get(0);
            // Queued rather than awaited, because the chooser dialog it opens is modal and would
            // not return until closed.
            SwingUtilities.invokeLater(browse::doClick);
            JDialog dialog = dialogWith(JFileChooser.class);
            JFileChooser chooser = findAll(dialog, JFileChooser.class, c -> true).get(0);
            // The filter passed to the plugin is the very one the chooser starts with.
            assertSame(XML, chooser.getFileFilter());
            onEdt(() -> {
                // `approveSelection` closes the chooser with the chosen file, as pressing its
                // approve button would.
                chooser.setSelectedFile(new File("/data/three.xml"));
                chooser.approveSelection();
            });
            settle();
            assertFalse(dialog.isShowing());
            assertEquals("/data/three.xml", plugin.getEditor().getText());
            assertTrue(plugin.hasChanged());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void aTypedNameStaysAfterUpdatePayload() {
        SpecPayload<String> payload = fileName("/data/one.xml");
        FileNameEditorPlugin plugin = new FileNameEditorPlugin(new AssetContext(), payload, "test.typed", XML);
        plugin.getComponent(false);
        // A name unique to this run, so it cannot match an item already in the remembered list.
        String typed = "/data/typed-" + System.nanoTime() + ".xml";
        ((JTextComponent)plugin.getEditor().getComponent().getEditor().getEditorComponent()).setText(typed);
        plugin.updatePayload();
        // The typed name is still shown after the commit, and the plugin no longer reports a
        // change.
        assertEquals(typed, plugin.getEditor().getText());
        assertFalse(plugin.hasChanged());
        // A second commit leaves the payload holding the typed name.
        plugin.updatePayload();
        assertEquals(typed, payload.getValueInstance());
    }
}
