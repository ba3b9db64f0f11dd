/*
 * Hosts one of several alternative editors for the same payload and lets the user switch between
 * them from a title row holding a label and a change button. The chosen editor spec is remembered
 * as an index into editorSpecs under a per-preference-name key, and the constructor reads it back.
 * Either getComponent or addToGrid must run before editing, because addToGrid builds the sub-grid
 * and installs the first inner editor through changeEditor. Each switch first flushes the old
 * editor's edits into the shared payload and then builds the new editor from that payload.
 * Validity, change state, value and payload updates are delegated to the current inner editor, and
 * its value changes are re-fired to this plugin's own listeners.
 */
package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.annotations.NonNls;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ModuleAsset;
import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.ui.AssetEditorUtils;
import com.obvelor.lisa.asset.ui.DefaultMutableGridManager;
import com.obvelor.lisa.asset.ui.DelegateMutableGridManager;
import com.obvelor.lisa.asset.ui.MutableGridManager;
import com.obvelor.lisa.asset.ui.SpecPayloadEditorPlugin;
import com.obvelor.lisa.gui.ButtonManager;
import com.obvelor.lisa.gui.ClientUtils;
import com.obvelor.lisa.gui.LisaGuiPanel;
import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.util.swing.MutableGrid;
import com.obvelor.util.swing.controls.MaxPreferredWidthLabel;
import com.obvelor.util.swing.panels.BaselinePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class AbstractVariableNoncompactEditorPlugin<P extends Payload<?>> extends AbstractEditorPluginState implements PayloadEditorPluginState.Listener, SpecPayloadEditorPlugin {
   private static final ImageIcon changeIcon = ModuleAsset.resources.getIcon("payload.editor.change.icon");
   private final List<Spec> editorSpecs;
   private final P payload;
   private final String preferenceName;
   private JPanel editorPanel;
   private JPanel titlePanel;
   private MutableGrid<Component> pluginGrid;
   private MutableGridManager pluginManager;
   private JLabel titleLabel;
   private Spec currentEditorSpec;
   private PayloadEditorPlugin plugin;
   private boolean pro;
   /**
    * Sticky flag: once any inner editor has reported a change it stays true, so switching to a
    * fresh, unchanged editor does not hide earlier edits.
    */
   boolean hasChanged;
   final boolean readOnly;

   public AbstractVariableNoncompactEditorPlugin(AssetContext assetContext, @NonNls String preferenceName, List<Spec> editorSpecs, Spec defaultEditorSpec, P payload, boolean readOnly) {
      super(assetContext);
      this.editorSpecs = editorSpecs;
      this.payload = payload;
      this.preferenceName = preferenceName;
      this.readOnly = readOnly;
      // A stored preference wins over defaultEditorSpec; the default is used only when nothing is
      // stored or the stored index is out of range.
      this.currentEditorSpec = getEditorPreference(preferenceName, editorSpecs);
      if (this.currentEditorSpec == null) {
         this.currentEditorSpec = defaultEditorSpec;
      }

   }

   /**
    * Subclasses build the inner editor for a spec over the shared payload; throwing LisaException
    * makes changeEditor show an error and keep the current editor.
    */
   protected abstract PayloadEditorPlugin createEditorPlugin(AssetContext context, P payload, Spec editorSpec) throws LisaException;

   /**
    * Standalone path: the panel is cached, and on first call a fresh grid gets the title row
    * (built for a dark background) followed by the editor rows from addToGrid.
    */
   protected JComponent getComponent() {
      if (this.editorPanel != null) {
         return this.editorPanel;
      } else {
         MutableGridManager manager = new DefaultMutableGridManager();
         this.buildTitlePanel(true);
         MutableGrid<Component> grid = manager.getGrid();
         grid.addFullWidthComponent(this.titlePanel);
         // getCurrentRow() - 1 is the row just added, so only the title row gets the background.
         grid.setBackgroundEnabled(grid.getCurrentRow() - 1, true);
         this.addToGrid(manager);
         return this.editorPanel;
      }
   }

   /**
    * Inner editors live in a sub-grid so a switch can clear their rows without touching the title
    * or other rows of the outer grid; the delegate manager lets spec-aware inner editors add rows
    * to that sub-grid.
    */
   public void addToGrid(MutableGridManager manager) {
      this.editorPanel = manager.getPanel();
      this.pluginGrid = manager.getGrid().subGrid();
      this.pluginManager = new DelegateMutableGridManager(manager, this.pluginGrid);
      this.changeEditor(this.currentEditorSpec);
   }

   /**
    * The title panel is built only once, so darkBackground only takes effect on the first call
    * here or in getComponent.
    */
   public JComponent getOuterControl(boolean darkBackground) {
      this.buildTitlePanel(darkBackground);
      return this.titlePanel;
   }

   /**
    * Stored so every editor created later by changeEditor receives the same setting.
    */
   public void setPro(boolean pro) {
      this.pro = pro;
      if (this.plugin instanceof SpecPayloadEditorPlugin) {
         ((SpecPayloadEditorPlugin)this.plugin).setPro(pro);
      }

   }

   /**
    * Three columns: glue, the title label (weight 1, so it takes spare width and right-aligns
    * against the button), and the change button.
    */
   private void buildTitlePanel(boolean darkBackground) {
      if (this.titlePanel == null) {
         this.titlePanel = new BaselinePanel(new GridBagLayout());
         this.titlePanel.setOpaque(false);
         this.titlePanel.add(Box.createGlue(), new GridBagConstraints(0, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.BASELINE_LEADING, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
         this.titleLabel = new MaxPreferredWidthLabel("", 10);
         this.titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         if (darkBackground) {
            this.titleLabel.setForeground(Color.LIGHT_GRAY);
         } else {
            this.titleLabel.setForeground(ClientUtils.generalThemeStart);
         }

         this.titlePanel.add(this.titleLabel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
         // The menu lists editorSpecs with the spec current at click time marked; a chosen spec is
         // applied through changeEditor.
         final AbstractButton changeButton = ButtonManager.makeIconButton(ModuleAsset.resources.get("autogen.asset.payload.editor.AbstractVariableNoncompactEditorPlugin.str.0"), changeIcon);
         changeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               AssetEditorUtils.showSpecMenu(assetContext, changeButton, new AssetEditorUtils.SpecSelectAction<Spec>() {
                  public void specSelected(AssetContext context, Spec spec) {
                     AbstractVariableNoncompactEditorPlugin.this.changeEditor(spec);
                     // Stored as an index into editorSpecs, once the switch took. A spec outside the list stores -1,
                     // which getEditorPreference rejects on the next load.
                     if (AbstractVariableNoncompactEditorPlugin.this.currentEditorSpec == spec)
                        AbstractVariableNoncompactEditorPlugin.setEditorPreference(AbstractVariableNoncompactEditorPlugin.this.preferenceName, AbstractVariableNoncompactEditorPlugin.this.editorSpecs, spec);
                  }
               }, AbstractVariableNoncompactEditorPlugin.this.editorSpecs, currentEditorSpec);
            }
         });
         this.titlePanel.add(changeButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.BASELINE_TRAILING, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         // Clicking the title text behaves like clicking the change button.
         this.titleLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
               changeButton.doClick();
            }
         });
         this.updateTitle();
      }

   }

   /**
    * Does nothing until the title panel exists; a null spec shows an empty label with no tooltip.
    */
   private void updateTitle() {
      if (this.titleLabel != null) {
         if (this.currentEditorSpec == null) {
            this.titleLabel.setText("");
            AssetEditorUtils.setToolTip(this.titleLabel, null);
         } else {
            this.titleLabel.setText(this.currentEditorSpec.getName());
            AssetEditorUtils.setToolTip(this.titleLabel, this.currentEditorSpec.getDescription());
         }

      }
   }

   /**
    * Order matters: the old editor writes its edits into the payload first, so the new editor,
    * created from the same payload, starts with them.
    */
   private void changeEditor(Spec editorSpec) {
      if (this.plugin != null) {
         this.updatePayload();
      }

      PayloadEditorPlugin newPlugin;
      try {
         newPlugin = this.createEditorPlugin(this.assetContext, this.payload, editorSpec);
      } catch (LisaException e) {
         LisaGuiPanel.errorMsg(this.editorPanel, "Cannot switch editors", e.getMessage(), e);
         return;
      }

      // Clearing happens only after the new editor was created, so a failed creation leaves the
      // old editor and its rows in place.
      if (this.plugin != null) {
         this.pluginGrid.clear();
         this.plugin = null;
      }

      this.plugin = newPlugin;
      this.currentEditorSpec = editorSpec;
      // Spec-aware editors add their own rows (an optional full-width outer control first) and
      // receive the pro setting; any other editor fills the sub-grid as a single full-height
      // component.
      if (this.plugin instanceof SpecPayloadEditorPlugin) {
         SpecPayloadEditorPlugin specPlugin = (SpecPayloadEditorPlugin)this.plugin;
         JComponent outerControl = specPlugin.getOuterControl(false);
         if (outerControl != null) {
            this.pluginManager.getGrid().addFullWidthComponent(outerControl);
         }

         specPlugin.addToGrid(this.pluginManager);
         specPlugin.setPro(this.pro);
      } else {
         this.pluginGrid.addFullHeightComponent(this.plugin.getComponent(false));
      }

      // Keeps value changes forwarded after a switch by subscribing to the new editor when this
      // plugin already has listeners.
      if (this.hasListeners()) {
         this.registerFireChange();
      }

      this.updateTitle();
   }

   /**
    * Null when no inner editor has been installed yet.
    */
   public String isEditorValid() {
      return this.plugin == null ? null : this.plugin.isEditorValid();
   }

   /**
    * Example: editor A reports a change, the user switches to B which reports none; the OR keeps
    * the result true.
    */
   public boolean hasChanged() {
      this.hasChanged |= this.plugin != null && this.plugin.hasChanged();
      return this.hasChanged;
   }

   /**
    * Change state is recorded before flushing because inner editors that compare against the
    * payload stop reporting a change once it has been written.
    */
   public void updatePayload() {
      this.hasChanged();
      if (this.plugin != null) {
         this.plugin.updatePayload();
      }

   }

   /**
    * Only inner editors that are PayloadEditorPluginState expose a value; for any other, null.
    */
   public Object getValue() {
      return this.plugin instanceof PayloadEditorPluginState ? ((PayloadEditorPluginState)this.plugin).getValue() : null;
   }

   protected void registerFireChange() {
      if (this.plugin instanceof PayloadEditorPluginState) {
         ((PayloadEditorPluginState)this.plugin).addListener(this);
      }

   }

   /**
    * Relays an inner editor's change to this plugin's listeners unchanged.
    */
   public void valueChanged(Object source, Object value) {
      this.fireChange(source, value);
   }

   /**
    * Expects an Integer index; a missing or out-of-range index yields null. Example: with three
    * specs, a stored 3 or -1 returns null and the constructor falls back to the default.
    */
   private static Spec getEditorPreference(@NonNls String preferenceName, List<Spec> editorSpecs) {
      Integer index = (Integer)LisaPrefs.getLisaPrefsObj().getObjectFromState("PAYLOAD_EDITOR." + preferenceName);
      return index != null && index < editorSpecs.size() && index >= 0 ? editorSpecs.get(index) : null;
   }

   /**
    * indexOf stores -1 for a spec not in the list.
    */
   private static void setEditorPreference(@NonNls String preferenceName, List<Spec> editorSpecs, Spec spec) {
      LisaPrefs.getLisaPrefsObj().putObjectInState("PAYLOAD_EDITOR." + preferenceName, editorSpecs.indexOf(spec));
   }
}
