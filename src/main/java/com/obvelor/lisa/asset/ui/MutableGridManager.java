package com.obvelor.lisa.asset.ui;

import com.obvelor.util.swing.MutableGrid;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A grid that editors add their rows to, and the panel that shows it.
 */
public interface MutableGridManager {
	MutableGrid<Component> getGrid();

	JPanel getPanel();
}
