package com.obvelor.util.swing;

import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.util.StrUtil;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * An editable combo that offers the values remembered under its key in the preferences, most
 * recent first, then the given suggestions. A null key remembers nothing.
 */
public class PrefillCombo {
	private static final int MAX_REMEMBERED = 20;

	private final String prefsKey;
	private final LisaPrefs prefs;
	private final JComboBox<String> combo = new JComboBox<>();

	/**
	 * @param selected the value shown first, or null for none
	 * @param sorted   whether the values are offered in alphabetical order
	 * @param listener told when a value is chosen or entered, or null
	 */
	public PrefillCombo(String prefsKey, String[] suggestions, String selected, LisaPrefs prefs, boolean sorted,
			ActionListener listener) {
		this.prefsKey = prefsKey;
		this.prefs = prefs;
		combo.setEditable(true);
		List<String> values = new ArrayList<>(getRemembered());
		if (suggestions != null) {
			for (String suggestion : suggestions) {
				if (!values.contains(suggestion)) {
					values.add(suggestion);
				}
			}
		}
		if (sorted) {
			Collections.sort(values);
		}
		for (String value : values) {
			combo.addItem(value);
		}
		combo.setSelectedItem(selected);
		if (listener != null) {
			combo.addActionListener(listener);
		}
	}

	public void setSelectedItem(Object item) {
		combo.setSelectedItem(item);
	}

	public JComboBox<String> getComponent() {
		return combo;
	}

	/** The text in the combo's field, as typed or chosen. */
	public String getText() {
		return getField().getText();
	}

	/** Remembers a value under the key, so that the combos of that key offer it first. */
	public void remember(String value) {
		if (StrUtil.isEmpty(value) || prefsKey == null) {
			return;
		}
		List<String> remembered = new ArrayList<>(getRemembered());
		remembered.remove(value);
		remembered.add(0, value);
		prefs.putObjectInState(prefsKey, new ArrayList<>(remembered.subList(0, Math.min(MAX_REMEMBERED,
				remembered.size()))));
		if (((DefaultComboBoxModel<String>)combo.getModel()).getIndexOf(value) < 0) {
			combo.insertItemAt(value, 0);
			combo.setSelectedItem(value); // the insert resets the field to the old selection
		}
	}

	/** Told of every change of the text. */
	public void addChangeListener(final ChangeListener listener) {
		getField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(PrefillCombo.this));
			}

			public void removeUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(PrefillCombo.this));
			}

			public void changedUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(PrefillCombo.this));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private List<String> getRemembered() {
		Object remembered = prefsKey == null ? null : prefs.getObjectFromState(prefsKey);
		return remembered instanceof List ? (List<String>)remembered : Collections.<String>emptyList();
	}

	private JTextComponent getField() {
		return (JTextComponent)combo.getEditor().getEditorComponent();
	}
}
