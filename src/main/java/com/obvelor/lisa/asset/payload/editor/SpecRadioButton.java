package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.spec.FieldValueSpec;

import javax.swing.JRadioButton;

/**
 * A radio button for one field value, labelled with its name.
 */
public class SpecRadioButton<T extends FieldValueSpec< ? >> extends JRadioButton {
	private static final long serialVersionUID = 1L;

	private final T value;

	public SpecRadioButton(T value) {
		super(value.getName());
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
