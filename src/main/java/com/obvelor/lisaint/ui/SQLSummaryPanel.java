package com.obvelor.lisaint.ui;

import com.obvelor.lisa.core.ModuleCore;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Each distinct SQL statement of a component, with how often it ran, in the order first run.
 */
public class SQLSummaryPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final DefaultTableModel model = new DefaultTableModel(new Object[] {
			ModuleCore.resources.get("lisaint.ui.SQLSummaryPanel.statement"), //$NON-NLS-1$
			ModuleCore.resources.get("lisaint.ui.SQLSummaryPanel.count")}, 0) { //$NON-NLS-1$
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public SQLSummaryPanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	/** ts may be null: the statements are the component's own. */
	public void display(CompInfo comp, TestExec ts) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (String sql : comp.getSqlStatements()) {
			counts.merge(sql, 1, Integer::sum);
		}
		model.setRowCount(0);
		for (Map.Entry<String, Integer> entry : counts.entrySet()) {
			model.addRow(new Object[] {entry.getKey(), entry.getValue()});
		}
	}
}
