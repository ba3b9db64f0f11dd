package com.obvelor.lisa.asset.spec;

import java.util.List;
import java.util.Objects;

/**
 * A parameter whose value is one of a fixed list of field values; the first is its default.
 */
public class SpecEnumPayload<C> extends SpecPayload<C> {
	private final List< ? extends FieldValueSpec< ? extends C>> fieldValues;

	public SpecEnumPayload(String key, String name, String description, String category,
			List< ? extends FieldValueSpec< ? extends C>> fieldValues) {
		super(key, name, description, category);
		this.fieldValues = fieldValues;
	}

	public List< ? extends FieldValueSpec< ? extends C>> getFieldValues() {
		return fieldValues;
	}

	public FieldValueSpec< ? extends C> getDefaultFieldValue() {
		return fieldValues.get(0);
	}

	/** The field value of the current value, or null when none has it. */
	public FieldValueSpec< ? extends C> getCurrentValueSpec() {
		C current = getValueInstance();
		for (FieldValueSpec< ? extends C> fieldValue : fieldValues) {
			if (current != null && Objects.equals(current, fieldValue.getValue())) {
				return fieldValue;
			}
		}
		return null;
	}
}
