/*
 * Edits a payload whose value is one of a fixed set of choices, shown as radio buttons, as a combo
 * box, or as either one depending on width. BUTTONS always uses radio buttons; COMBO, or any other
 * type with more than five values, always uses a combo. AUTO with at most five values starts as a
 * combo and swaps in the radio buttons when the panel is wide enough, swapping back when it
 * narrows. Both controls are built once and kept; on each swap the incoming one copies the
 * outgoing one's selection and the change listeners move across. The value is always read from the
 * visible control and written to the payload only in updatePayload.
 */
package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.spec.FieldValueSpec;
import com.obvelor.lisa.asset.spec.SpecEnumPayload;
import com.obvelor.lisa.asset.ui.AssetEditorUtils;
import com.obvelor.util.swing.controls.ComboUtils;
import com.obvelor.util.swing.panels.BaselinePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class EnumPlugin<C> extends AbstractEditorPluginState implements ChangeListener, ActionListener {
   /**
    * Largest number of values for which AUTO may show radio buttons.
    */
   protected static final int MAX_RADIO_VALUE = 5;
   /**
    * Switching to buttons needs 20 px beyond the buttons' preferred width, but switching back
    * happens only below width + 5. Example: buttons wanting 200 px appear at 220 px or more and
    * give way below 205 px, so a width in between does not flip back and forth.
    */
   private static final double LARGER_BUFFER = 20.0D;
   private static final double SMALLER_BUFFER = 5.0D;
   private final SpecEnumPayload<C> spec;
   private ButtonGroup buttonGroup;
   private JComponent buttonPanel;
   private JComboBox<FieldValueSpec> combo;
   private JComponent comboPanel;
   private boolean registerFired;
   private ButtonModel lastSelection;
   private JComponent editor;
   /**
    * Tells which control is live; getValueSpec and the listener methods read only that one.
    */
   boolean usingButtons;

   public EnumPlugin(AssetContext assetContext, SpecEnumPayload<C> spec, DisplayType displayType) {
      super(assetContext);
      this.spec = spec;
      FieldValueSpec<? extends C> currentValueSpec = spec.getCurrentValueSpec();
      // Fills a missing current value with the default so the controls start with a selection.
      if (currentValueSpec == null) {
         spec.setValueInstance(spec.getDefaultFieldValue().getValue());
      }

      if (displayType == EnumPlugin.DisplayType.BUTTONS) {
         this.setupAsButtons();
         this.editor = this.buttonPanel;
         this.usingButtons = true;
      } else if (displayType != EnumPlugin.DisplayType.COMBO && spec.getFieldValues().size() <= MAX_RADIO_VALUE) {
         // Both controls are built so the button panel's preferred width can be measured, but only
         // the combo is shown at first.
         this.setupAsCombo();
         this.setupAsButtons();
         final double minButtonWidth = this.buttonPanel.getPreferredSize().getWidth();
         this.editor = new BaselinePanel(new BorderLayout());
         this.editor.add(this.comboPanel, BorderLayout.CENTER);
         this.usingButtons = false;
         // Swap between combo and radio buttons depending on the available width
         this.editor.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
               double currentWidth = e.getComponent().getSize().getWidth();
               if (!EnumPlugin.this.usingButtons && currentWidth >= minButtonWidth + LARGER_BUFFER || EnumPlugin.this.usingButtons && currentWidth < minButtonWidth + SMALLER_BUFFER) {
                  // Listeners come off the outgoing control and are added to the incoming one
                  // after the swap.
                  if (EnumPlugin.this.registerFired) {
                     EnumPlugin.this.unregisterFireChange();
                  }

                  // The panel holds only the live control, at index 0.
                  EnumPlugin.this.editor.remove(0);
                  if (EnumPlugin.this.usingButtons) {
                     // usingButtons is flipped only after setup, so setupAsCombo and
                     // setupAsButtons read the selection from the outgoing control through
                     // getValueSpec.
                     EnumPlugin.this.setupAsCombo();
                     EnumPlugin.this.editor.add(EnumPlugin.this.comboPanel, BorderLayout.CENTER);
                     EnumPlugin.this.usingButtons = false;
                     EnumPlugin.this.comboPanel.setEnabled(EnumPlugin.this.editor.isEnabled());
                  } else {
                     EnumPlugin.this.setupAsButtons();
                     EnumPlugin.this.editor.add(EnumPlugin.this.buttonPanel, BorderLayout.CENTER);
                     EnumPlugin.this.usingButtons = true;
                     EnumPlugin.this.buttonPanel.setEnabled(EnumPlugin.this.editor.isEnabled());
                  }

                  if (EnumPlugin.this.registerFired) {
                     EnumPlugin.this.registerFireChange();
                  }

                  EnumPlugin.this.editor.validate();
                  EnumPlugin.this.editor.repaint();
               }

            }
         });
         // Enabled state goes to both controls, including the hidden one, so a later swap shows
         // the right state.
         this.editor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
               if ("enabled".equals(evt.getPropertyName())) {
                  Boolean enabled = (Boolean)evt.getNewValue();
                  if (EnumPlugin.this.combo != null) {
                     EnumPlugin.this.combo.setEnabled(enabled);
                  }

                  if (EnumPlugin.this.buttonPanel != null) {
                     EnumPlugin.this.buttonPanel.setEnabled(enabled);
                  }
               }

            }
         });
         this.editor.setSize(this.editor.getPreferredSize());
      } else {
         this.setupAsCombo();
         this.editor = this.comboPanel;
         this.usingButtons = false;
      }

   }

   /**
    * The first call builds the buttons from the payload's current value; later calls only copy the
    * selection from the live control.
    */
   private void setupAsButtons() {
      if (this.buttonPanel == null) {
         FieldValueSpec<? extends C> currentValueSpec = this.spec.getCurrentValueSpec();
         List<? extends FieldValueSpec<? extends C>> values = this.spec.getFieldValues();
         this.buttonPanel = new BaselinePanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         this.buttonGroup = new ButtonGroup();

         for(final FieldValueSpec<? extends C> value : values) {
            SpecRadioButton comp = new SpecRadioButton(value);
            AssetEditorUtils.setToolTip(comp, value.getDescription());
            // Exactly the button whose value equals the current spec starts selected; the
            // ButtonGroup keeps at most one selected.
            comp.setSelected(value.equals(currentValueSpec));
            this.buttonGroup.add(comp);
            this.buttonPanel.add(comp);
         }

         // Enabling or disabling the panel applies the same state to every button in the group.
         this.buttonPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
               if ("enabled".equals(evt.getPropertyName())) {
                  Enumeration<AbstractButton> e = EnumPlugin.this.buttonGroup.getElements();

                  while(e.hasMoreElements()) {
                     e.nextElement().setEnabled((Boolean)evt.getNewValue());
                  }
               }

            }
         });
      } else {
         FieldValueSpec<? extends C> currentValue = this.getValueSpec();
         Enumeration<AbstractButton> e = this.buttonGroup.getElements();

         while(e.hasMoreElements()) {
            SpecRadioButton button = (SpecRadioButton)e.nextElement();
            button.setSelected(button.getValue().equals(currentValue));
         }
      }

   }

   private void setupAsCombo() {
      if (this.comboPanel == null) {
         List<? extends FieldValueSpec<? extends C>> values = this.spec.getFieldValues();
         FieldValueSpec<? extends C> currentValueSpec = this.spec.getCurrentValueSpec();
         // Combo items are the value specs themselves, so getSelectedItem returns a spec directly.
         this.combo = new JComboBox(values.toArray(new FieldValueSpec[values.size()]));
         this.combo.setRenderer(new BasicComboBoxRenderer() {
            public Component getListCellRendererComponent(JList list, Object ovalue, int index, boolean isSelected, boolean cellHasFocus) {
               FieldValueSpec value = (FieldValueSpec)ovalue;
               // Renders the spec's name rather than its toString, with its description as
               // tooltip.
               JLabel label = (JLabel)super.getListCellRendererComponent(list, value.getName(), index, isSelected, cellHasFocus);
               AssetEditorUtils.setToolTip(label, value.getDescription());
               return label;
            }
         });
         ComboUtils.setupCombo(this.combo);
         this.combo.setEditable(false);
         this.comboPanel = this.combo;
         // With no current spec the combo keeps its own initial selection.
         if (currentValueSpec != null) {
            this.combo.setSelectedItem(currentValueSpec);
         }
      } else {
         FieldValueSpec<? extends C> currentValue = this.getValueSpec();
         this.combo.setSelectedItem(currentValue);
      }

   }

   public JComponent getComponent() {
      return this.editor;
   }

   /**
    * Seeding lastSelection with the current selection keeps stateChanged from reporting the
    * already selected button as a change.
    */
   protected void registerFireChange() {
      if (this.usingButtons) {
         Enumeration<AbstractButton> elements = this.buttonGroup.getElements();

         while(elements.hasMoreElements()) {
            AbstractButton button = elements.nextElement();
            button.addChangeListener(this);
         }
         this.lastSelection = this.buttonGroup.getSelection();
      } else {
         this.combo.addActionListener(this);
      }

      this.registerFired = true;
   }

   protected void unregisterFireChange() {
      if (this.usingButtons) {
         Enumeration<AbstractButton> elements = this.buttonGroup.getElements();

         while(elements.hasMoreElements()) {
            AbstractButton button = elements.nextElement();
            button.removeChangeListener(this);
         }
      } else {
         this.combo.removeActionListener(this);
      }

   }

   public void stateChanged(ChangeEvent e) {
      // Change events also fire on rollover, press and deselection. Only the newly selected button
      // reports a change, once.
      ButtonModel selection = ((SpecRadioButton)e.getSource()).getModel();
      if (selection.isSelected() && selection != this.lastSelection) {
         this.lastSelection = selection;
         this.fireChange();
      }

   }

   public void actionPerformed(ActionEvent e) {
      this.fireChange();
   }

   public C getValue() {
      return this.getValue(this.getValueSpec());
   }

   private C getValue(FieldValueSpec<? extends C> value) {
      return value == null ? null : value.getValue();
   }

   /**
    * Null before the editor is built, or in button mode when no button is selected.
    */
   protected FieldValueSpec<? extends C> getValueSpec() {
      if (this.editor == null) {
         return null;
      } else if (!this.usingButtons) {
         return (FieldValueSpec)this.combo.getSelectedItem();
      } else {
         for(Component component : this.buttonPanel.getComponents()) {
            if (component instanceof SpecRadioButton) {
               SpecRadioButton<FieldValueSpec<? extends C>> specRadioButton = (SpecRadioButton)component;
               if (specRadioButton.isSelected()) {
                  return specRadioButton.getValue();
               }
            }
         }

         return null;
      }
   }

   /**
    * Null-safe comparison of the payload's stored value with the shown one: both null means
    * unchanged, exactly one null means changed.
    */
   public boolean hasChanged() {
      C original = this.spec.getValueInstance();
      C current = this.getValue();
      return original != null ? !original.equals(current) : current != null;
   }

   /**
    * The shown value, possibly null, replaces the payload's value.
    */
   public void updatePayload() {
      this.spec.setValueInstance(this.getValue());
   }

   /**
    * AUTO picks between the two controls by width as described above.
    */
   public static enum DisplayType {
      AUTO,
      COMBO,
      BUTTONS;
   }
}
