package com.obvelor.lisa.asset.spec;

/**
 * One value that an enumerated field may take, with its name and description for the user.
 */
public class FieldValueSpec<T> {
	private final String name;
	private final String description;
	private final T value;

	public FieldValueSpec(String name, String description, T value) {
		this.name = name;
		this.description = description;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public T getValue() {
		return value;
	}
}
