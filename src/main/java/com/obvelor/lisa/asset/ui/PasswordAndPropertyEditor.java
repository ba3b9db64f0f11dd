package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.annotations.NonNls;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.DefaultAssetContextFactory;
import com.obvelor.lisa.asset.ModuleAsset;
import com.obvelor.lisa.asset.ProgressCallback;
import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.payload.RefPayload;
import com.obvelor.lisa.asset.payload.editor.AbstractVariableCompactEditorPlugin;
import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.spec.SpecPasswordPayload;
import com.obvelor.lisa.asset.spec.SpecPayload;
import com.obvelor.lisa.asset.util.AbstractSpecImpl;
import com.obvelor.lisa.editor.CEProperty;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.util.swing.PrefillCombo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordAndPropertyEditor {

    private static final Logger LOGGER = LoggerFactory.getLogger(PasswordAndPropertyEditor.class);

    /**
     * Used as the key, name and description of the internal spec payload.
     */
    private static final String TAG = "PASSWORD_AND_PROPERTY_EDITOR";

    private AssetContext assetContext;

    private PayloadEditorPlugin editorPlugin;

    private SpecPasswordPropertyPayload specPayload;

    private TestExec testExec;

    /**
     * Created once in the constructor and handed out by asJPasswordField; its getPassword calls
     * back into getValue.
     */
    private JPasswordField asPasswordField;

    /**
     * @param initialValue the value to prepopulate the fields with, this may be
     *        a property ref value
     * @param testExec
     *            the TestExec that may be needed for resolving TestExec State
     *            references
     * @param defaults default property suggestions
     */
    public PasswordAndPropertyEditor(String initialValue, TestExec testExec, String[] defaults) {
        this.testExec = testExec;
        assetContext = DefaultAssetContextFactory.getInstance().getRootAssetContext();
        specPayload = new SpecPasswordPropertyPayload(TAG, TAG, TAG, Spec.CATEGORY_BASIC);
        // The value must be set before getEditorPlugin runs, because that method reads getValue()
        // to choose the initial spec.
        specPayload.setValue(initialValue);
        editorPlugin = specPayload.getEditorPlugin(assetContext, defaults);
        // The proxy keeps a reference to this editor so that reading the password goes through
        // getValue.
        asPasswordField = new PasswordField(this);
    }

    /**
     * @return the UI component for editing the password
     */
    public JComponent getComponent() {
        // Passing false asks the plugin for its full component rather than only the payload
        // editor.
        return editorPlugin.getComponent(false);
    }

    /**
     * @return the payload backing this editor
     */
    public SpecPasswordPropertyPayload getPayload() {
        return specPayload;
    }

    /**
     * @return a JPasswordField proxy to this PasswordAndPropertyEditor
     */
    public JPasswordField asJPasswordField() {
        return asPasswordField;
    }

    /**
     * @return the evaluated value
     * @throws LisaException
     */
    public String getValue() throws LisaException {
        // Called first so that edits still held in the UI are handed to the payload before it is
        // read below.
        editorPlugin.updatePayload();
        // Evaluating a clone leaves the editor's own payload unevaluated, so repeated calls see
        // fresh edits.
        Payload<? extends String> clone = specPayload.getValue().deepClone();
        clone.evaluate(assetContext, testExec, null);
        // The result comes from the evaluated clone, not from the stored payload.
        return clone.createInstance(assetContext, null);
    }

    /**
     * This is a false grouping spec that gives either a Password payload or
     * a Reference payload. The reference payload allows only for a property
     * reference.
     */
    public static class SpecPasswordPropertyPayload extends SpecPasswordPayload {
        /**
         * Both specs are compared by identity (==) in the plugin below, so these single static
         * instances must be the ones passed around.
         */
        private static final Spec PASSWORD_SPEC = new AbstractSpecImpl(ModuleAsset.resources.get("autogen.asset.spec.SpecPasswordPropertyPayload.str.0"), ModuleAsset.resources.get("autogen.asset.spec.SpecPasswordPropertyPayload.str.1"), CATEGORY_BASIC);
        private static final Spec REF_SPEC = new AbstractSpecImpl(ModuleAsset.resources.get("autogen.asset.spec.SpecEnumPayload.str.4"), ModuleAsset.resources.get("autogen.asset.spec.SpecEnumPayload.str.5"), CATEGORY_BASIC);

        /**
         * Offered to the compact editor as the two choices, password first and reference second.
         */
        private static final List<Spec> SPEC_LIST = Arrays.asList(PASSWORD_SPEC, REF_SPEC);

        public SpecPasswordPropertyPayload(@NonNls String key, String name, String description, String category) {
            super(key, name, description, category);
        }

        /**
         * Sets the value, checking for state ref expression.
         * @param value the value string; TestExecState expressions will be turned into RefExprPayloads
         */
        public void setValue(String value) {
            Payload<String> payload;
            // Strings for which TestExec.hasState is true become a reference payload; every other
            // string, including one with no state expression, is kept as a password payload.
            if (TestExec.hasState(value)) {
                payload = new RefExprPayload(value, String.class.getName());
            } else {
                payload = new PasswordStringPayload(value);
            }
            setValue(payload);
        }

        /**
         * Gives an editor plugin that just uses the existing default
         * AbstractVariableCompactEditorPlugin.
         * @param assetContext the asset context
         * @param defaults default suggestions for properties
         * @return PayloadEditorPlugin
         */
        public PayloadEditorPlugin getEditorPlugin(AssetContext assetContext, final String[] defaults) {
            Payload<? extends String> payload = getValue();
            // The initial spec mirrors the current payload type, e.g. a value set from a state
            // expression opens in reference mode.
            Spec spec = (payload instanceof RefExprPayload) ? REF_SPEC : PASSWORD_SPEC;
            return new AbstractVariableCompactEditorPlugin<String>(assetContext, SPEC_LIST, this, payload, spec) {
                @Override
                protected Payload<? extends String> createPayload(AssetContext assetContext, Spec editorSpec) throws LisaException {
                    // Switching to reference mode yields an empty RefExprPayload of this spec's
                    // type; otherwise the spec's default payload is used.
                    if (editorSpec == REF_SPEC) {
                        return new RefExprPayload(SpecPasswordPropertyPayload.this.getType());
                    } else {
                        return SpecPasswordPropertyPayload.this.getDefaultPayloadValue(assetContext);
                    }
                }

                @Override
                protected PayloadEditorPlugin createEditorPlugin(AssetContext assetContext, Payload<? extends String> payload, Spec editorSpec) {
                    if (editorSpec == REF_SPEC) {
                        // The cast relies on REF_SPEC always being paired with a RefExprPayload by
                        // createPayload and by the initial spec choice.
                        return ((RefExprPayload) payload).getEditorPlugin(assetContext, defaults);
                    } else {
                        return payload.getEditorPlugin(assetContext);
                    }
                }

                @Override
                protected Payload<? extends String> updatePayload(AssetContext assetContext, Payload<? extends String> payload, PayloadEditorPlugin editorPlugin, Spec editorSpec) {
                    // The child plugin edits the payload in place, so the same instance is
                    // returned.
                    editorPlugin.updatePayload();
                    return payload;
                }

                @Override
                protected void savePayload(AssetContext assetContext, SpecPayload<String> specPayload, Payload<? extends String> payload) {
                    // The specPayload passed here is written back with the edited payload, which
                    // is what getValue later reads.
                    specPayload.setValue(payload);
                }
            };
        }


        /**
         * Made only for strings.
         */
        public static class RefExprPayload extends RefPayload<String> {
            /**
             * Starts with a null expression, as created when the user switches to reference mode.
             */
            RefExprPayload(String type) {
                this(null, type);
            }

            RefExprPayload(String expr, String type) {
                super(expr, type);
            }

            PayloadEditorPlugin getEditorPlugin(AssetContext assetContext, String[] defaults) {
                return new RefExprEditorPlugin(assetContext, this, defaults);
            }

            @Override
            public void evaluate(AssetContext ctx, TestExec tx, ProgressCallback pcb) throws LisaException {
                // No lookup happens here: the raw expression text becomes the value and the
                // payload is marked evaluated.
                value = getExpr();
                isEvaluated = true;
            }

            @Override
            public Payload<String> deepClone() {
                // Only the expression and type are copied, so a clone starts unevaluated.
                return new RefExprPayload(getExpr(), getType());
            }

            /**
             * Adds the caller's default property suggestions to the reference editor and wraps its
             * component.
             */
            private static class RefExprEditorPlugin extends RefEditorPlugin<String> {

                private String[] defaults;

                private RefExprEditorPlugin(AssetContext assetContext, RefPayload<String> refPayload, String[] defaults) {
                    super(assetContext, refPayload);
                    this.defaults = defaults;
                }

                @Override
                public JComponent getComponent(boolean onlyShowPayloadEditor) {
                    JComponent component = super.getComponent(onlyShowPayloadEditor);
                    JPanel tempPanel = new JPanel(new GridBagLayout());
                    // Column 0, row 0 with weightx 1 and horizontal fill, so the reference editor
                    // stretches across the panel width while weighty 0 keeps it at its preferred
                    // height.
                    GridBagConstraints gcc = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.BASELINE_LEADING, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,0), 0, 0);
                    tempPanel.add(component, gcc);
                    return tempPanel;
                }

                @Override
                protected PrefillCombo createPrefillCombo() {
                    // The combo is prefilled with the defaults given to the outer editor's
                    // constructor.
                    return CEProperty.makePropertyCombo(defaults, true, true, false);
                }
            }
        }
    }

    /**
     * Password field whose contents come from the editor rather than from its own document.
     */
    private static class PasswordField extends JPasswordField {
        private final PasswordAndPropertyEditor papEditor;

        PasswordField(PasswordAndPropertyEditor papEditor) {
            this.papEditor = papEditor;
        }

        @Override
        public char[] getPassword() {
            String value = null;
            try {
                // The value is re-evaluated on every call, so it follows the current state of the
                // editor.
                value = papEditor.getValue();
            } catch (LisaException e) {
                // A failed evaluation is logged and treated as no value.
                LOGGER.error("Could not get value to build a password from", e);
            }
            // Returns null both when evaluation fails and when it yields null; otherwise the
            // evaluated string's characters.
            return value == null ? null : value.toCharArray();
        }
    }
}
