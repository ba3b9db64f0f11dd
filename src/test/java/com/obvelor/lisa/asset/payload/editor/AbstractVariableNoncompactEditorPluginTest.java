/*
 * Checks an editor plugin that offers several specs for one payload, builds a different inner
 * editor for each, and switches between them from a title label or a "Change editor" button that
 * opens a menu of spec names. SecretEditor builds a password editor for HIDDEN, a plain text-field
 * editor for VISIBLE, and throws for BROKEN. The tests show the panel in a frame, drive clicks on
 * the event thread, and check the payload, the fields shown, `hasChanged`, and the spec index
 * stored in LisaPrefs state under "PAYLOAD_EDITOR." plus the plugin name. That state outlives a
 * single test, so each test uses its own plugin name.
 */
package com.obvelor.lisa.asset.payload.editor;

import static com.obvelor.testing.SwingTesting.dialogWith;
import static com.obvelor.testing.SwingTesting.find;
import static com.obvelor.testing.SwingTesting.findAll;
import static com.obvelor.testing.SwingTesting.onEdt;
import static com.obvelor.testing.SwingTesting.settle;
import static com.obvelor.testing.SwingTesting.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.ui.MutableGridManager;
import com.obvelor.lisa.asset.util.AbstractSpecImpl;
import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.lisa.test.LisaException;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AbstractVariableNoncompactEditorPluginTest {
    private static final Spec HIDDEN = new AbstractSpecImpl("Hidden", "Typed unseen", Spec.CATEGORY_BASIC);
    private static final Spec VISIBLE = new AbstractSpecImpl("Visible", "Typed in the clear", Spec.CATEGORY_BASIC);
    private static final Spec BROKEN = new AbstractSpecImpl("Broken", "Cannot be made", Spec.CATEGORY_BASIC);
    /**
     * The list order fixes the indexes stored in prefs state: HIDDEN 0, VISIBLE 1, BROKEN 2.
     */
    private static final List<Spec> SPECS = List.of(HIDDEN, VISIBLE, BROKEN);

    /** Its caller's subclass: the password as it is, in a password field or in a plain row. */
    static class SecretEditor extends AbstractVariableNoncompactEditorPlugin<PasswordStringPayload> {
        SecretEditor(String name, PasswordStringPayload payload) {
            // HIDDEN is passed as the spec to start with when prefs state holds no earlier choice
            // for this name.
            super(new AssetContext(), name, SPECS, HIDDEN, payload, false);
        }

        @Override
        protected PayloadEditorPlugin createEditorPlugin(AssetContext context, PasswordStringPayload payload,
                                                         Spec editorSpec) throws LisaException {
            // Compares by identity, since the plugin hands back the same constants it was given in
            // SPECS.
            if (editorSpec == BROKEN) {
                throw new LisaException("no such editor");
            }
            if (editorSpec == HIDDEN) {
                return payload.getEditorPlugin(context);
            }
            // The "outer" label and the plain text field let the tests tell this editor apart from
            // the password one; `updatePayload` copies the field's text into the payload.
            return new AbstractSpecEditorPlugin(context) {
                final JTextField field = new JTextField(payload.getString());

                @Override
                public JComponent getOuterControl(boolean hasBg) {
                    return new JLabel("outer");
                }

                @Override
                public void addToGrid(MutableGridManager gm) {
                    gm.getGrid().addFullWidthComponent(field);
                }

                @Override
                public void updatePayload() {
                    payload.setString(field.getText());
                }
            };
        }
    }

    /**
     * The title is the first label whose text is a spec name, and it shows which editor is
     * current.
     */
    private static JLabel title(JComponent panel) {
        return findAll(panel, JLabel.class, l -> SPECS.stream().anyMatch(s -> s.getName().equals(l.getText())))
                .get(0);
    }

    /**
     * Opens the spec menu either by a synthetic click on the title label or by clicking the
     * "Change editor" button. The menu item is then clicked on the event thread through
     * `invokeLater`, and `settle` lets the switch finish before the test checks anything.
     */
    private static void choose(JComponent panel, String spec, boolean byTitle) {
        if (byTitle) {
            JLabel title = title(panel);
            onEdt(() -> title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        } else {
            JButton change = findAll(panel, JButton.class, b -> "Change editor".equals(b.getToolTipText())).get(0);
            onEdt(change::doClick);
        }
        JMenuItem item = find(JMenuItem.class, i -> spec.equals(i.getText()));
        SwingUtilities.invokeLater(item::doClick);
        settle();
    }

    @Test
    public void switchesEditorsAndRemembersTheChoice() {
        PasswordStringPayload payload = new PasswordStringPayload("old");
        SecretEditor plugin = new SecretEditor("switchTest", payload);
        JComponent panel = plugin.getComponent(false);
        JFrame frame = show(panel, 400, 200);
        try {
            assertEquals("Hidden", title(panel).getText());
            JPasswordField password = findAll(panel, JPasswordField.class, f -> true).get(0);
            // Typing into the old editor and then switching checks that the old editor's text
            // reaches the payload before the new editor is built from it: the new text field shows
            // "typed".
            password.setText("typed");
            choose(panel, "Visible", false);
            assertEquals("typed", payload.getString());
            assertTrue(findAll(panel, JPasswordField.class, f -> true).isEmpty());
            // Exactly one "outer" label shows that the new editor's outer control is placed once.
            assertEquals(1, findAll(panel, JLabel.class, l -> "outer".equals(l.getText())).size());
            assertEquals("typed", findAll(panel, JTextField.class, f -> true).get(0).getText());
            assertEquals("Visible", title(panel).getText());
            // The stored 1 is VISIBLE's index in SPECS.
            assertEquals(1, LisaPrefs.getLisaPrefsObj().getObjectFromState("PAYLOAD_EDITOR.switchTest"));
            assertTrue(plugin.hasChanged());

            // Switches back through the title label this time, so both ways of opening the menu
            // are covered.
            choose(panel, "Hidden", true);
            assertEquals("Hidden", title(panel).getText());
            assertEquals(1, findAll(panel, JPasswordField.class, f -> true).size());
            // JPasswordField extends JTextField, so the filter leaves it out and counts only plain
            // text fields, of which none may remain.
            assertTrue(findAll(panel, JTextField.class, f -> !(f instanceof JPasswordField)).isEmpty());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void nextPluginOfThatNameStartsWithTheChoice() {
        // Presetting index 1 for this name makes the next plugin of that name start on VISIBLE;
        // starting on a stored choice does not count as a change.
        LisaPrefs.getLisaPrefsObj().putObjectInState("PAYLOAD_EDITOR.startTest", 1);
        SecretEditor plugin = new SecretEditor("startTest", new PasswordStringPayload("shown"));
        JComponent panel = plugin.getComponent(false);
        assertEquals("Visible", title(panel).getText());
        assertEquals("shown", findAll(panel, JTextField.class, f -> true).get(0).getText());
        assertFalse(plugin.hasChanged());
    }

    @Test
    public void anEditorThatCannotBeMadeShowsTheErrorAndKeepsTheOld() {
        SecretEditor plugin = new SecretEditor("brokenTest", new PasswordStringPayload("kept"));
        JComponent panel = plugin.getComponent(false);
        JFrame frame = show(panel, 400, 200);
        try {
            JButton change = findAll(panel, JButton.class, b -> "Change editor".equals(b.getToolTipText())).get(0);
            onEdt(change::doClick);
            JMenuItem item = find(JMenuItem.class, i -> "Broken".equals(i.getText()));
            // Queued rather than run and awaited, because the message dialog that follows is modal
            // and would block until closed.
            SwingUtilities.invokeLater(item::doClick);
            JOptionPane message = findAll(dialogWith(JOptionPane.class), JOptionPane.class, p -> true).get(0);
            assertEquals("no such editor", message.getMessage());
            // Closes the window that holds the message, on the event thread, so the plugin can
            // carry on.
            onEdt(() -> SwingUtilities.getWindowAncestor(message).dispose());
            settle();
            assertEquals("Hidden", title(panel).getText());
            assertEquals("kept", new String(findAll(panel, JPasswordField.class, f -> true).get(0).getPassword()));
            assertNull(LisaPrefs.getLisaPrefsObj().getObjectFromState("PAYLOAD_EDITOR.brokenTest"));
        } finally {
            frame.dispose();
        }
    }
}
