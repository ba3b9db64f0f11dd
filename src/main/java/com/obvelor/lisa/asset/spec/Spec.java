package com.obvelor.lisa.asset.spec;

/**
 * Describes one thing that can be chosen or edited: its name and description for the user.
 */
public interface Spec {
	String CATEGORY_BASIC = "basic"; //$NON-NLS-1$

	String getName();

	String getDescription();
}
