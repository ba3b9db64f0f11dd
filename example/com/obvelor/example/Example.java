/*
 * Builds a bundle through the VSBundleCreator interface and fills the first of its two
 * transactions with a request and two responses. It prints what the bundle then reports, and asks
 * for its transactions in reverse order. When a display is available, showWindow runs on the Swing
 * event thread and opens a tabbed frame. One tab holds a CompInfoPanel for a sample failed call.
 * The other holds a grid of payload editors and an asset selector, over a context holding three
 * saved assets. The value of the password-or-property editor is printed only when that frame
 * closes.
 */
package com.obvelor.example;

import com.ca.sv.bundle.Bundle;
import com.ca.sv.bundle.BundleRequestImpl;
import com.ca.sv.bundle.BundleResponse;
import com.ca.sv.bundle.BundleResponseImpl;
import com.ca.sv.bundle.BundleTransaction;
import com.ca.sv.bundle.BundleTransactionImpl;
import com.ca.sv.bundle.VSEStandIn;
import com.ca.sv.remote.VSBundleCreator;
import com.obvelor.lisa.asset.Asset;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.AssetInfo;
import com.obvelor.lisa.asset.payload.editor.EnumPlugin;
import com.obvelor.lisa.asset.payload.editor.FileNameEditorPlugin;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;
import com.obvelor.lisa.asset.spec.FieldValueSpec;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.spec.SpecEnumPayload;
import com.obvelor.lisa.asset.spec.SpecPayload;
import com.obvelor.lisa.asset.ui.AssetSelector;
import com.obvelor.lisa.asset.ui.PasswordAndPropertyEditor;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;
import com.obvelor.lisaint.ExceptionInfo;
import com.obvelor.lisaint.ui.CompInfoPanel;
import com.obvelor.util.SimpleFileFilter;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The README's example: the bundle API over the stand-in VSE.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        VSBundleCreator vse = new VSEStandIn();
        Bundle bundle = vse.createBundle();
        // Both transactions are added before any request is set, and setRequest finds its
        // transaction by the id that the returned login object carries.
        BundleTransaction login = bundle.addTransaction(new BundleTransactionImpl());
        BundleTransaction logout = bundle.addTransaction(new BundleTransactionImpl());
        bundle.setRequest(login.getId(), new BundleRequestImpl("login", Map.of("user", "ann"), Map.of(), Map.of(),
                false, "UTF-8", new byte[0]));
        // Both responses go to login; main never gives logout a response.
        login.addResponse(new BundleResponseImpl("0", Map.of("status", "200"), false, "UTF-8",
                "welcome".getBytes(StandardCharsets.UTF_8)));
        login.addResponse(new BundleResponseImpl("0", Map.of("status", "401"), false, "UTF-8",
                "denied".getBytes(StandardCharsets.UTF_8)));
        System.out.println("bundle " + bundle.getId() + " holds " + ids(bundle.getTransactions()));
        System.out.println("request of " + login.getId() + ": " + login.getRequest().getOperation() + " "
                + login.getRequest().getArguments());
        for (BundleResponse response : login.getResponses(true)) {
            System.out.println("response " + response.getId() + " " + response.getMetaData() + ": "
                    + new String(response.getBody(), StandardCharsets.UTF_8));
        }
        // Collections.reverse changes, in place, the list that getTransactions returned, and that
        // reversed list is then passed in as the order wanted.
        List<BundleTransaction> order = bundle.getTransactions();
        Collections.reverse(order);
        System.out.println("reordered: " + ids(bundle.reorderTransactions(order)));
        System.out.println("logout " + logout.getId() + " has " + logout.getResponses(false).size() + " responses");
        // A JFrame cannot be made without a display, so a headless run ends after the printed
        // lines; invokeLater builds the window on the Swing event thread, not on the main thread.
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(Example::showWindow);
        }
    }

    /** The controls of the library, a tab each. */
    private static void showWindow() {
        JTabbedPane tabs = new JTabbedPane();
        CompInfo comp = new CompInfo("OrderService");
        comp.setRequest("<order><id>7</id><qty>2</qty></order>");
        comp.setResponse("{\"order\":7,\"state\":\"failed\"}");
        comp.setException(new ExceptionInfo("java.sql.SQLException", "lock timeout", "\tat OrderDao.save(OrderDao.java:42)"));
        comp.addLogMessage("INFO saving order 7");
        comp.addSqlStatement("update orders set qty = 2 where id = 7");
        CompInfoPanel compInfoPanel = new CompInfoPanel();
        compInfoPanel.setCompInfo(comp, null);
        tabs.addTab("Component info", compInfoPanel);

        AssetContext ctx = new AssetContext();
        SpecEnumPayload<String> method = new SpecEnumPayload<>("method", "Method", "HTTP method", Spec.CATEGORY_BASIC,
                List.of(new FieldValueSpec<>("GET", "Read", "GET"), new FieldValueSpec<>("POST", "Create", "POST"),
                        new FieldValueSpec<>("PUT", "Replace", "PUT")));
        SpecPayload<String> file = new SpecPayload<>("file", "File", "Recorded traffic", Spec.CATEGORY_BASIC);
        file.setValueInstance("/tmp/recording.xml");
        // Zero rows and two columns let the grid grow by one row per pair added: each label goes
        // in the left column and its editor in the right, with 8-pixel gaps.
        JPanel editors = new JPanel(new GridLayout(0, 2, 8, 8));
        editors.add(new JLabel("Method"));
        editors.add(new EnumPlugin<>(ctx, method, EnumPlugin.DisplayType.BUTTONS).getComponent(false));
        editors.add(new JLabel("Recording"));
        editors.add(new FileNameEditorPlugin(ctx, file, "example.recordings",
                new SimpleFileFilter("XML files", "xml")).getComponent(false));
        editors.add(new JLabel("Password"));
        editors.add(new PasswordStringPayload("s3cret").getEditorPlugin(ctx).getComponent(false));
        // None of these infos has a URL, so save gives them asset:1, asset:2 and asset:3, in this
        // order, from the new context's counter.
        for (String[] asset : new String[][] {{"com.acme.JdbcConnection", "Orders DB"},
                {"com.acme.JdbcConnection", "Billing DB"}, {"com.acme.JmsQueue", "Order events"}}) {
            AssetInfo info = new AssetInfo();
            info.setType(asset[0]);
            info.setName(asset[1]);
            ctx.getAssetDatabase().save(ctx, new Asset<Object>(info));
        }
        editors.add(new JLabel("Asset"));
        // The two type names listed are the types of the three assets saved above, so every saved
        // asset is of a selectable type.
        editors.add(new AssetSelector<Object>(ctx, true, null, "com.acme.JdbcConnection", "com.acme.JmsQueue"));
        JPanel editorsTab = new JPanel();
        editorsTab.add(editors);
        tabs.addTab("Editors", editorsTab);

        PasswordAndPropertyEditor password = new PasswordAndPropertyEditor("{{DB_PASSWORD}}", new TestExec(),
                new String[] {"DB_PASSWORD", "API_KEY"});
        // Added after the Editors tab was built, yet it still lands in that tab's grid, because
        // the tab holds the same panel.
        editors.add(new JLabel("Password or property"));
        editors.add(password.getComponent());

        JFrame frame = new JFrame("sv-tools example");
        // Disposing the frame, rather than exiting the JVM, is what triggers windowClosed below.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                try {
                    System.out.println("password or property: " + password.getValue());
                } catch (LisaException ex) {
                    System.out.println("no value: " + ex.getMessage());
                }
            }
        });
        frame.add(tabs);
        frame.setSize(640, 420);
        frame.setVisible(true);
    }

    /**
     * Joins the ids with a comma and a space between them and brackets around them: ids a and b
     * give [a, b], and an empty list gives [].
     */
    private static String ids(List<BundleTransaction> transactions) {
        StringBuilder sb = new StringBuilder();
        for (BundleTransaction t : transactions) {
            sb.append(sb.length() == 0 ? "" : ", ").append(t.getId());
        }
        return "[" + sb + "]";
    }
}
