package com.obvelor.util.swing;

import com.obvelor.lisa.gui.ClientUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Rows of components on a panel, added one below the other. A row can get a background band, and
 * a sub grid is a region of rows of its own that can be cleared without touching the others.
 */
public class MutableGrid<T extends Component> {
	private final JPanel panel;
	private final Set<Integer> backgroundRows = new HashSet<>();
	private int currentRow;

	public MutableGrid() {
		panel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintBackgroundRows(g);
			}
		};
	}

	public JPanel getPanel() {
		return panel;
	}

	/** The row that the next component goes into. */
	public int getCurrentRow() {
		return currentRow;
	}

	public void addFullWidthComponent(T component) {
		addRow(component, GridBagConstraints.HORIZONTAL, 0.0);
	}

	/** A row that takes the height that is left. */
	public void addFullHeightComponent(T component) {
		addRow(component, GridBagConstraints.BOTH, 1.0);
	}

	public void setBackgroundEnabled(int row, boolean enabled) {
		if (enabled) {
			backgroundRows.add(row);
		} else {
			backgroundRows.remove(row);
		}
		panel.repaint();
	}

	/** A region of rows in the next row of this grid. */
	public MutableGrid<T> subGrid() {
		MutableGrid<T> sub = new MutableGrid<>();
		sub.panel.setOpaque(false);
		panel.add(sub.panel, constraints(currentRow++, GridBagConstraints.BOTH, 1.0));
		return sub;
	}

	/** Empties the grid's rows. */
	public void clear() {
		panel.removeAll();
		backgroundRows.clear();
		currentRow = 0;
		SwingMisc.repaintContainer(panel);
	}

	private void addRow(T component, int fill, double weighty) {
		panel.add(component, constraints(currentRow++, fill, weighty));
		SwingMisc.repaintContainer(panel);
	}

	private static GridBagConstraints constraints(int row, int fill, double weighty) {
		return new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, weighty,
				GridBagConstraints.FIRST_LINE_START, fill, new Insets(0, 0, 0, 0), 0, 0);
	}

	private void paintBackgroundRows(Graphics g) {
		GridBagLayout layout = (GridBagLayout)panel.getLayout();
		g.setColor(ClientUtils.generalThemeStart);
		for (Component c : panel.getComponents()) {
			if (backgroundRows.contains(layout.getConstraints(c).gridy)) {
				g.fillRect(0, c.getY(), panel.getWidth(), c.getHeight());
			}
		}
	}
}
