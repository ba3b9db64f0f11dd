package com.obvelor.lisa.asset.spec;

import java.util.List;

/**
 * A parameter whose value is an asset of one of the selectable types. It may require a value, and
 * its asset may instead be chosen automatically from another parameter, the autopopulate source.
 */
public class SpecAsset<C> implements Spec {
	private final String name;
	private final String description;
	private final boolean requiresValue;
	private final List<String> selectableTypes;
	private Spec autopopulateSource;
	private boolean automaticLast;
	private boolean automatic;

	public SpecAsset(String name, String description, boolean requiresValue, List<String> selectableTypes) {
		this.name = name;
		this.description = description;
		this.requiresValue = requiresValue;
		this.selectableTypes = selectableTypes;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public boolean isRequiresValue() {
		return requiresValue;
	}

	/** In the order that they are offered. */
	public List<String> getSelectableTypes() {
		return selectableTypes;
	}

	/** The parameter that the automatic choice comes from, or null when there is none. */
	public Spec getAutopopulateSource() {
		return autopopulateSource;
	}

	public void setAutopopulateSource(Spec autopopulateSource) {
		this.autopopulateSource = autopopulateSource;
	}

	/** Whether the automatic choice is offered last rather than first. */
	public boolean isAutomaticLast() {
		return automaticLast;
	}

	public void setAutomaticLast(boolean automaticLast) {
		this.automaticLast = automaticLast;
	}

	/** Whether the value is chosen automatically. */
	public boolean isAutomatic() {
		return automatic;
	}

	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}
}
