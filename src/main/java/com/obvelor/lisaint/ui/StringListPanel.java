package com.obvelor.lisaint.ui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A tab of CompInfoPanel that lists lines of a CompInfo, one a row.
 */
class StringListPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> model = new DefaultListModel<>();

	StringListPanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JList<>(model)), BorderLayout.CENTER);
	}

	void showLines(List<String> lines) {
		model.clear();
		model.addAll(lines);
	}
}
