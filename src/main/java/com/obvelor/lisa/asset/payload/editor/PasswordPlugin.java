/*
 * Edits a password string payload in a masked field loaded from the payload when constructed.
 * Every edit fires a change once listeners are registered, hasChanged compares the field with the
 * stored string, and updatePayload writes the text back, storing empty text as null.
 */
package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;
import com.obvelor.util.StrUtil;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class PasswordPlugin extends AbstractEditorPluginState {
   private PasswordStringPayload payload;
   private JPasswordField editor;

   public PasswordPlugin(AssetContext assetContext, PasswordStringPayload payload) {
      super(assetContext);
      this.payload = payload;
      this.editor = new JPasswordField();
      this.editor.setEditable(true);
      this.editor.setText(payload.getString());
      // The caret starts at the beginning of the loaded text.
      this.editor.setCaretPosition(0);
   }

   /**
    * Every insertion, removal or attribute change in the field's document fires a change.
    */
   protected void registerFireChange() {
      this.editor.getDocument().addDocumentListener(new DocumentListener() {
         public void insertUpdate(DocumentEvent e) {
            PasswordPlugin.this.fireChange();
         }

         public void removeUpdate(DocumentEvent e) {
            PasswordPlugin.this.fireChange();
         }

         public void changedUpdate(DocumentEvent e) {
            PasswordPlugin.this.fireChange();
         }
      });
   }

   public Object getValue() {
      return this.editor.getText();
   }

   public JComponent getComponent() {
      return this.editor;
   }

   /**
    * Compares the payload's stored string with the field text using the same rule as StringPlugin.
    */
   public boolean hasChanged() {
      return StringPlugin.areDifferent(this.payload.getString(), this.editor.getText());
   }

   public void updatePayload() {
      String text = this.editor == null ? null : this.editor.getText();
      // Empty text is stored as null, so clearing the field clears the password instead of storing
      // an empty string.
      if (StrUtil.isEmpty(text)) {
         text = null;
      }

      this.payload.setString(text);
   }
}
