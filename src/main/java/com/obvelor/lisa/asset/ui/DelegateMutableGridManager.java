package com.obvelor.lisa.asset.ui;

import com.obvelor.util.swing.MutableGrid;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Another grid, typically a sub grid, shown on the panel of a manager.
 */
public class DelegateMutableGridManager implements MutableGridManager {
	private final MutableGridManager delegate;
	private final MutableGrid<Component> grid;

	public DelegateMutableGridManager(MutableGridManager delegate, MutableGrid<Component> grid) {
		this.delegate = delegate;
		this.grid = grid;
	}

	public MutableGrid<Component> getGrid() {
		return grid;
	}

	public JPanel getPanel() {
		return delegate.getPanel();
	}
}
