package com.obvelor.lisaint.ui;

import com.obvelor.lisaint.CompInfo;

/**
 * The SQL statements that a component ran, in order.
 */
public class SQLInfoPanel extends StringListPanel {
	private static final long serialVersionUID = 1L;

	public void display(CompInfo comp) {
		showLines(comp.getSqlStatements());
	}
}
