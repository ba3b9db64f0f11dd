/*
 * Checks EnumPlugin, which edits an enumerated payload as radio buttons or as a combo box, and
 * reports each new value to its listeners before `updatePayload` commits it. `colours` builds a
 * spec from the first `count` of six colour names, and `listened` records every fired value in
 * `changes`. BUTTONS and COMBO force a form. AUTO uses a combo when there are more than five
 * values; in a shown frame it also swaps between the two forms as the component's width changes.
 */
package com.obvelor.lisa.asset.payload.editor;

import static com.obvelor.testing.SwingTesting.findAll;
import static com.obvelor.testing.SwingTesting.settle;
import static com.obvelor.testing.SwingTesting.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.spec.FieldValueSpec;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.spec.SpecEnumPayload;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

public class EnumPluginTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<Object> changes = new ArrayList<>();

    private static SpecEnumPayload<String> colours(int count, String value) {
        List<FieldValueSpec<String>> values = new ArrayList<>();
        for (String name : List.of("Red", "Green", "Blue", "Cyan", "Magenta", "Yellow").subList(0, count)) {
            // Each value is shown by its name, such as "Green", and stands for the upper-case
            // "GREEN" that the payload holds.
            values.add(new FieldValueSpec<>(name, name + " light", name.toUpperCase()));
        }
        SpecEnumPayload<String> spec = new SpecEnumPayload<>("colour", "Colour", "", Spec.CATEGORY_BASIC, values);
        spec.setValueInstance(value);
        return spec;
    }

    private EnumPlugin<String> listened(SpecEnumPayload<String> spec, EnumPlugin.DisplayType type) {
        EnumPlugin<String> plugin = new EnumPlugin<>(new AssetContext(), spec, type);
        plugin.addListener((source, value) -> changes.add(value));
        return plugin;
    }

    @SuppressWarnings("rawtypes")
    private static SpecRadioButton button(EnumPlugin<?> plugin, String name) {
        // Looks the button up in the plugin's current component by its label text.
        return findAll(plugin.getComponent(false), SpecRadioButton.class, b -> b.getText().equals(name)).get(0);
    }

    @Test
    public void editsAnEnumeratedValueAsButtons() {
        SpecEnumPayload<String> spec = colours(3, "GREEN");
        EnumPlugin<String> plugin = listened(spec, EnumPlugin.DisplayType.BUTTONS);
        assertTrue(button(plugin, "Green").isSelected());
        // A freshly built plugin matches its payload; after a click `hasChanged` is true, and
        // `updatePayload` writes the value and clears the flag again.
        assertFalse(plugin.hasChanged());
        button(plugin, "Blue").doClick();
        assertTrue(changes.contains("BLUE"));
        assertTrue(plugin.hasChanged());
        plugin.updatePayload();
        assertEquals("BLUE", spec.getValueInstance());
        assertFalse(plugin.hasChanged());
    }

    @Test
    public void comboWhenAskedOrWhenThereAreMoreThanFiveValues() {
        SpecEnumPayload<String> spec = colours(6, "RED");
        // Six values exceed five, so AUTO builds a combo and the cast holds; index 5 is Yellow.
        EnumPlugin<String> plugin = listened(spec, EnumPlugin.DisplayType.AUTO);
        @SuppressWarnings("unchecked")
        JComboBox<FieldValueSpec<String>> combo = (JComboBox<FieldValueSpec<String>>) plugin.getComponent(false);
        combo.setSelectedIndex(5);
        assertEquals(List.of("YELLOW"), changes);
        plugin.updatePayload();
        assertEquals("YELLOW", spec.getValueInstance());
        // COMBO gives a combo even for two values, below the count at which AUTO would pick one.
        assertTrue(new EnumPlugin<>(new AssetContext(), colours(2, "RED"), EnumPlugin.DisplayType.COMBO)
                .getComponent(false) instanceof JComboBox);
    }

    @Test
    public void noValueStartsAtTheDefault() {
        SpecEnumPayload<String> spec = colours(3, null);
        // Building the plugin over a payload with no value sets that payload to the first value,
        // "RED".
        new EnumPlugin<>(new AssetContext(), spec, EnumPlugin.DisplayType.BUTTONS);
        assertEquals("RED", spec.getValueInstance());
    }

    @Test
    public void autoSwapsBetweenComboAndButtonsByWidth() {
        SpecEnumPayload<String> spec = colours(3, "GREEN");
        EnumPlugin<String> plugin = listened(spec, EnumPlugin.DisplayType.AUTO);
        // A null layout leaves sizing to `setSize`, so the test controls the width the plugin
        // sees.
        JPanel holder = new JPanel(null);
        holder.add(plugin.getComponent(false));
        JFrame frame = show(holder, 600, 200);
        try {
            // Under a null layout the component starts with no size, so AUTO begins with the
            // combo.
            assertFalse(plugin.usingButtons);
            // At 500 pixels wide the plugin swaps to buttons, and the selection carries over:
            // Green stays selected.
            plugin.getComponent(false).setSize(500, 30);
            settle();
            assertTrue(plugin.usingButtons);
            assertTrue(button(plugin, "Green").isSelected());
            button(plugin, "Red").doClick();
            assertTrue(changes.contains("RED"));
            // Narrowing to 40 swaps back to the combo, which keeps the value picked with the
            // buttons; index 2 then fires BLUE.
            plugin.getComponent(false).setSize(40, 30);
            settle();
            assertFalse(plugin.usingButtons);
            assertEquals("RED", plugin.getValue());
            changes.clear();
            findAll(plugin.getComponent(false), JComboBox.class, c -> true).get(0).setSelectedIndex(2);
            assertEquals(List.of("BLUE"), changes);
        } finally {
            frame.dispose();
        }
    }
}
