/*
 * Checks PasswordAndPropertyEditor, which holds a password either typed into a password field or
 * as a property reference such as "{{PASS}}" chosen from a combo of the default names. Its "Change
 * editor" button opens a menu for switching between "Password" and "Property". `getValue`,
 * `asJPasswordField` and `getPayload` all report the current value, and a property reference is
 * kept as its text rather than evaluated.
 */
package com.obvelor.lisa.asset.ui;

import static com.obvelor.testing.SwingTesting.find;
import static com.obvelor.testing.SwingTesting.findAll;
import static com.obvelor.testing.SwingTesting.onEdt;
import static com.obvelor.testing.SwingTesting.settle;
import static com.obvelor.testing.SwingTesting.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;
import com.obvelor.lisa.test.TestExec;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class PasswordAndPropertyEditorTest {
    /**
     * The combo offers these names sorted and in double braces: "{{PASS}}" before "{{USER}}".
     */
    private static final String[] DEFAULTS = {"USER", "PASS"};

    /**
     * Opens the editor menu from the "Change editor" button on the event thread, queues the click
     * on the named item, and waits for the switch to finish.
     */
    private static void choose(JComponent component, String spec) {
        JButton change = findAll(component, JButton.class, b -> "Change editor".equals(b.getToolTipText())).get(0);
        onEdt(change::doClick);
        JMenuItem item = find(JMenuItem.class, i -> spec.equals(i.getText()));
        SwingUtilities.invokeLater(item::doClick);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static JComboBox<String> combo(JComponent component) {
        return findAll(component, JComboBox.class, c -> true).get(0);
    }

    private static JPasswordField field(JComponent component) {
        return findAll(component, JPasswordField.class, f -> true).get(0);
    }

    @Test
    public void editsAPasswordOrAPropertyReference() throws Exception {
        PasswordAndPropertyEditor editor = new PasswordAndPropertyEditor("s3cret", new TestExec(), DEFAULTS);
        JComponent component = editor.getComponent();
        JFrame frame = show(component, 400, 80);
        try {
            assertEquals("s3cret", new String(field(component).getPassword()));
            field(component).setText("n3w");
            // A typed password shows at once through `getValue`, as the password field's
            // characters and as the payload's value.
            assertEquals("n3w", editor.getValue());
            assertArrayEquals("n3w".toCharArray(), editor.asJPasswordField().getPassword());
            assertEquals(new PasswordStringPayload("n3w"), editor.getPayload().getValue());

            choose(component, "Property");
            JComboBox<String> combo = combo(component);
            // The property editor starts empty: switching does not carry the typed password over
            // as a reference.
            assertEquals("", ((JTextComponent) combo.getEditor().getEditorComponent()).getText());
            List<String> offered = new ArrayList<>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                offered.add(combo.getItemAt(i));
            }
            assertEquals(List.of("{{PASS}}", "{{USER}}"), offered);
            // Selecting a reference makes it the value, in the same three forms as a typed
            // password.
            combo.setSelectedItem("{{PASS}}");
            assertEquals("{{PASS}}", editor.getValue());
            assertArrayEquals("{{PASS}}".toCharArray(), editor.asJPasswordField().getPassword());
            assertNull("the stored payload stays unevaluated", editor.getPayload().getValue().createInstance(null, null));

            // Switching back shows the last typed password again, "n3w", and makes it the value,
            // so the chosen reference is dropped.
            choose(component, "Password");
            assertEquals("n3w", new String(field(component).getPassword()));
            assertEquals("n3w", editor.getValue());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void aStateExpressionStartsInThePropertyEditor() throws Exception {
        // A value in "{{...}}" form opens in the property editor with that reference selected and
        // no password field; no TestExec is needed for this.
        PasswordAndPropertyEditor editor = new PasswordAndPropertyEditor("{{TOKEN}}", null, DEFAULTS);
        assertEquals("{{TOKEN}}", editor.getValue());
        JComponent component = editor.getComponent();
        JFrame frame = show(component, 400, 80);
        try {
            assertEquals("{{TOKEN}}", combo(component).getSelectedItem());
            assertTrue(findAll(component, JPasswordField.class, f -> true).isEmpty());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void anEmptyPasswordHasNoValue() throws Exception {
        // A null password gives a null value and a null character array, not empty ones; clearing
        // the field after typing returns to null.
        PasswordAndPropertyEditor editor = new PasswordAndPropertyEditor(null, null, DEFAULTS);
        assertNull(editor.getValue());
        assertNull(editor.asJPasswordField().getPassword());
        JComponent component = editor.getComponent();
        field(component).setText("x");
        assertEquals("x", editor.getValue());
        field(component).setText("");
        assertNull(editor.asJPasswordField().getPassword());
    }

    @Test
    public void anEditorNotYetShownHasNoChange() {
        PasswordAndPropertyEditor editor = new PasswordAndPropertyEditor("s3cret", null, DEFAULTS);
        // A plugin taken from the payload before any change has been made reports no change.
        assertFalse(editor.getPayload().getEditorPlugin(new AssetContext(), DEFAULTS).hasChanged());
    }
}
