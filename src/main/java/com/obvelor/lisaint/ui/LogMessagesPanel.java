package com.obvelor.lisaint.ui;

import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;

/**
 * The log messages of a component, in order.
 */
public class LogMessagesPanel extends StringListPanel {
	private static final long serialVersionUID = 1L;

	/** ts may be null: the messages are the component's own. */
	public void display(CompInfo comp, TestExec ts) {
		showLines(comp.getLogMessages());
	}
}
