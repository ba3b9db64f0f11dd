package com.obvelor.lisa.asset.ui;

import com.obvelor.util.swing.MutableGrid;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A new grid on a panel of its own.
 */
public class DefaultMutableGridManager implements MutableGridManager {
	private final MutableGrid<Component> grid = new MutableGrid<>();

	public MutableGrid<Component> getGrid() {
		return grid;
	}

	public JPanel getPanel() {
		return grid.getPanel();
	}
}
