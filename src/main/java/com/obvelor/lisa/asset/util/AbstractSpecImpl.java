package com.obvelor.lisa.asset.util;

import com.obvelor.lisa.asset.spec.Spec;

/**
 * A spec that is only a name and a description in a category, such as one of the editors that a
 * parameter can be edited with.
 */
public class AbstractSpecImpl implements Spec {
	private final String name;
	private final String description;
	private final String category;

	public AbstractSpecImpl(String name, String description, String category) {
		this.name = name;
		this.description = description;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return category + ":" + name; //$NON-NLS-1$
	}
}
