/*
 * Checks AssetSelector, a component that lists the assets of the given types from the context's
 * asset database in a combo, with buttons to edit the selected asset and to add a new one. `save`
 * stores an AssetInfo through the database, and `editInDialog` renames the asset in the dialog
 * that opens and closes it. The tests cover the order of the names, PROP_ASSET events, edit and
 * add dialogs, leading none and "Automatic" entries, construction from a SpecAsset, and how the
 * list follows saves, deletes and a switch to another context.
 */
package com.obvelor.lisa.asset.ui;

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

import com.obvelor.lisa.asset.Asset;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.AssetInfo;
import com.obvelor.lisa.asset.spec.SpecAsset;
import com.obvelor.lisa.asset.util.AbstractSpecImpl;
import com.obvelor.lisa.test.LisaException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AssetSelectorTest {
    private static final String CONN = "com.acme.JdbcConnection";
    private static final String QUEUE = "com.acme.JmsQueue";

    /**
     * A new context for each test, so assets saved in one test are not listed in another.
     */
    private final AssetContext ctx = new AssetContext();

    private AssetInfo save(AssetContext context, String type, String name) {
        AssetInfo info = new AssetInfo();
        info.setType(type);
        info.setName(name);
        context.getAssetDatabase().save(context, new Asset<Object>(info));
        return info;
    }

    private static JButton button(AssetSelector<?> selector, String tip) {
        return findAll(selector, JButton.class, b -> tip.equals(b.getToolTipText())).get(0);
    }

    private static JComboBox<?> combo(AssetSelector<?> selector) {
        return findAll(selector, JComboBox.class, c -> true).get(0);
    }

    /** Renames the asset in the dialog that is showing, and saves or cancels. */
    private static void editInDialog(String name, String button) {
        // Finds the dialog by its text field, renames the asset and clicks the named button on the
        // event thread, then waits and checks that the dialog has closed.
        JDialog dialog = dialogWith(JTextField.class);
        onEdt(() -> {
            findAll(dialog, JTextField.class, f -> true).get(0).setText(name);
            findAll(dialog, JButton.class, b -> button.equals(b.getText())).get(0).doClick();
        });
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosesEditsAndAddsAssetsOfItsTypes() throws LisaException {
        save(ctx, CONN, "Orders");
        save(ctx, QUEUE, "Events");
        save(ctx, CONN, "billing");
        save(ctx, "com.acme.Other", "Elsewhere");
        // Names are grouped by type in the order the types are passed, and sorted within a group
        // ignoring case: "billing" comes before "Orders". "Elsewhere" has neither type, so it is
        // left out.
        AssetSelector<Object> selector = new AssetSelector<>(ctx, CONN, QUEUE);
        assertEquals(List.of("billing", "Orders", "Events"), selector.getAssetNames());
        List<Object> fired = new ArrayList<>();
        selector.addPropertyChangeListener(AssetSelector.PROP_ASSET, e -> fired.add(e.getNewValue()));
        JFrame frame = show(selector, 500, 80);
        try {
            // Index 1 is "Orders"; selecting it fires PROP_ASSET with the AssetInfo as the new
            // value and enables Edit.
            combo(selector).setSelectedIndex(1);
            assertEquals("Orders", ((AssetInfo) fired.get(0)).getName());
            assertEquals("Orders", selector.getRefAsset().getAsset(ctx).getInfo().getName());
            assertTrue(button(selector, "Edit the asset").isEnabled());

            // Queued rather than awaited, because the edit dialog is modal.
            SwingUtilities.invokeLater(button(selector, "Edit the asset")::doClick);
            editInDialog("Accounts", "Save");
            // After the rename, "Accounts" sorts to the front of its group and stays selected.
            assertEquals(List.of("Accounts", "billing", "Events"), selector.getAssetNames());
            assertEquals("Accounts", selector.getAssetInfo().getName());

            onEdt(button(selector, "Add an asset")::doClick);
            // The add menu lists each type by the part of its name after the last dot, so
            // "com.acme.JmsQueue" shows as "JmsQueue".
            JMenuItem queues = find(JMenuItem.class, i -> "JmsQueue".equals(i.getText()));
            SwingUtilities.invokeLater(queues::doClick);
            editInDialog("Alerts", "Save");
            // The new queue asset is sorted into its own group, between "billing" and "Events",
            // and is selected.
            assertEquals(List.of("Accounts", "billing", "Alerts", "Events"), selector.getAssetNames());
            AssetInfo alerts = selector.getAssetInfo();
            assertEquals("Alerts", alerts.getName());
            assertEquals(alerts, selector.getAssetInfoByNameAndType("Alerts", QUEUE));
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void noneAndAutomaticEntries() {
        save(ctx, CONN, "Orders");
        AssetSelector<Object> first = new AssetSelector<>(ctx, true, "Database", CONN);
        JComboBox<?> combo = combo(first);
        // This form puts a null item first in the combo; `getAssetNames` skips it and starts with
        // "Automatic".
        assertNull(combo.getItemAt(0));
        assertEquals(List.of("Automatic", "Orders"), first.getAssetNames());
        assertNull(first.getAssetInfo());
        assertNull(first.getRefAsset());
        // Index 1 is "Automatic": it gives no asset reference and leaves Edit disabled.
        combo.setSelectedIndex(1);
        assertTrue(first.isAutomaticSelected());
        assertNull(first.getRefAsset());
        assertFalse(button(first, "Edit the asset").isEnabled());

        // This form lists "Automatic" after the assets and starts with the first asset selected.
        AssetSelector<Object> last = new AssetSelector<>(ctx, false, "Database", true, CONN);
        assertEquals(List.of("Orders", "Automatic"), last.getAssetNames());
        assertEquals("Orders", last.getAssetInfo().getName());
    }

    @Test
    public void editIsOffWithoutAnAssetAndAutomaticStaysLast() {
        save(ctx, CONN, "Orders");
        // With nothing selected, Edit starts disabled.
        assertFalse(button(new AssetSelector<>(ctx, true, null, CONN), "Edit the asset").isEnabled());
        AssetSelector<Object> last = new AssetSelector<>(ctx, false, "Database", true, CONN);
        // An asset saved after construction is still sorted in ahead of "Automatic", which stays
        // last.
        save(ctx, CONN, "Zeta");
        assertEquals(List.of("Orders", "Zeta", "Automatic"), last.getAssetNames());
        // Index 2 is "Automatic"; reloading from the same context keeps it selected.
        combo(last).setSelectedIndex(2);
        last.assetContextChanged(ctx);
        assertTrue(last.isAutomaticSelected());
    }

    @Test
    public void specFormSelectsAsItsSpecSays() {
        AssetInfo orders = save(ctx, CONN, "Orders");
        save(ctx, CONN, "Billing");
        SpecAsset<Object> spec = new SpecAsset<>("db", "Database", true, List.of(CONN));
        // With no asset given, the spec form selects the first name in sorted order, "Billing"
        // ahead of "Orders".
        assertEquals("Billing", new AssetSelector<>(ctx, spec, null).getAssetInfo().getName());
        assertEquals(orders, new AssetSelector<>(ctx, spec, new Asset<>(orders)).getAssetInfo());
        AssetInfo events = save(ctx, QUEUE, "Events");
        // A given asset is selected even when its type is not among the spec's types.
        assertEquals(events, new AssetSelector<>(ctx, spec, new Asset<>(events)).getAssetInfo());
        // Once the spec has an autopopulate source and is set to automatic, "Automatic" is
        // selected even when an asset is given.
        spec.setAutopopulateSource(new AbstractSpecImpl("Source", "", "basic"));
        spec.setAutomatic(true);
        assertTrue(new AssetSelector<>(ctx, spec, new Asset<>(orders)).isAutomaticSelected());
    }

    @Test
    public void followsTheDatabase() {
        AssetInfo orders = save(ctx, CONN, "Orders");
        AssetInfo billing = save(ctx, CONN, "Billing");
        AssetSelector<Object> selector = new AssetSelector<>(ctx, CONN);
        selector.setSelectedAsset(orders);
        // Saves to the database after construction show up in the list at once; assets of other
        // types do not.
        save(ctx, CONN, "Audit");
        save(ctx, QUEUE, "Ignored");
        assertEquals(List.of("Audit", "Billing", "Orders"), selector.getAssetNames());
        orders.setName("Accounts");
        // Saving the renamed asset moves it to its new place in the order, and it stays selected.
        ctx.getAssetDatabase().save(ctx, new Asset<>(orders));
        assertEquals(List.of("Accounts", "Audit", "Billing"), selector.getAssetNames());
        assertEquals("Accounts", selector.getAssetInfo().getName());
        // Deleting the selected asset moves the selection to the first name left, "Audit".
        ctx.getAssetDatabase().delete(ctx, orders.getUrl());
        assertEquals(List.of("Audit", "Billing"), selector.getAssetNames());
        assertEquals("Audit", selector.getAssetInfo().getName());

        selector.setSelectedAsset(billing);
        AssetContext other = new AssetContext();
        save(other, CONN, "Zeta");
        // Billing is saved into the other context as well, so it can stay selected after the
        // switch.
        other.getAssetDatabase().save(other, new Asset<>(billing));
        // Switching contexts reloads the list from the other context's database.
        selector.assetContextChanged(other);
        assertEquals(List.of("Billing", "Zeta"), selector.getAssetNames());
        assertEquals(billing, selector.getAssetInfo());
        // After the switch, saves to the old context no longer reach the list, so it still holds
        // two names.
        save(ctx, CONN, "Unseen");
        assertEquals(2, selector.getAssetNames().size());
    }
}
