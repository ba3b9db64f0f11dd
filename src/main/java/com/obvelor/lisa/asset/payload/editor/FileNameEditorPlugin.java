/*
 * Edits a string payload holding a file name through a prefill combo, whose entries are kept in
 * the preferences under prefillKey, placed beside a browse button. The value hooks read and write
 * the payload's string directly, and the panel is built once and then reused.
 */
package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.spec.SpecPayload;
import com.obvelor.lisa.gui.GuiMenuBar;
import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.util.SimpleFileFilter;
import com.obvelor.util.swing.PrefillCombo;
import com.obvelor.util.swing.controls.BrowseForStreamButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FileNameEditorPlugin extends AbstractPrefillComboPlugin {
   private final SpecPayload<String> payload;
   private final String prefillKey;
   private final SimpleFileFilter fileFilter;
   private JComponent component;

   public FileNameEditorPlugin(AssetContext assetContext, SpecPayload<String> payload, String prefillKey, SimpleFileFilter fileFilter) {
      super(assetContext);
      this.payload = payload;
      this.prefillKey = prefillKey;
      this.fileFilter = fileFilter;
   }

   protected PrefillCombo createPrefillCombo() {
      // The combo starts with the payload's current value selected.
      PrefillCombo prefillCombo = new PrefillCombo(this.prefillKey, null, null, LisaPrefs.getLisaPrefsObj(), false, null);
      prefillCombo.setSelectedItem(this.payload.getValueInstance());
      return prefillCombo;
   }

   protected String getPayloadValue() {
      return this.payload.getValueInstance();
   }

   protected void setPayloadValue(String value) {
      this.payload.setValueInstance(value);
   }

   /**
    * The combo column has weight 1 and fills horizontally, so extra width goes to the text; the
    * browse button keeps its natural size.
    */
   public JComponent getComponent() {
      if (this.component != null) {
         return this.component;
      } else {
         JPanel panel = new JPanel(new GridBagLayout());
         PrefillCombo prefill = this.getEditor();
         // The combo's component is handed to the browse button, and classpath and URL browsing
         // are turned off below, leaving only file-system browsing.
         BrowseForStreamButton browseButton = new BrowseForStreamButton(true, this.fileFilter, prefill.getComponent(), false);
         browseButton.setIcons(GuiMenuBar.fileSysIcon, GuiMenuBar.classPathIcon, GuiMenuBar.urlIcon);
         browseButton.setDoClasspath(false);
         browseButton.setDoURL(false);
         panel.add(prefill.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.BASELINE_LEADING, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
         panel.add(browseButton.getComponent(), new GridBagConstraints(1, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.BASELINE_LEADING, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
         this.component = panel;
         return this.component;
      }
   }
}
