package com.obvelor.lisaint.ui;

import com.obvelor.lisaint.CompInfo;

/**
 * The events that a component reported, in order.
 */
public class LisaIntEventsPanel extends StringListPanel {
	private static final long serialVersionUID = 1L;

	public void display(CompInfo comp) {
		showLines(comp.getEvents());
	}
}
