package com.obvelor.lisaint.ui;

import com.obvelor.lisa.core.ModuleCore;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;
import com.obvelor.util.netbeans.NetBeansEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The basic facts of a component: its name and the class of the exception it threw, if any.
 */
public class BaseInfoPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JLabel name = new JLabel();
	private final JLabel exception = new JLabel();

	public BaseInfoPanel() {
		super(new GridBagLayout());
		addRow(0, ModuleCore.resources.get("lisaint.ui.BaseInfoPanel.name"), name); //$NON-NLS-1$
		addRow(1, ModuleCore.resources.get("lisaint.ui.BaseInfoPanel.exception"), exception); //$NON-NLS-1$
	}

	private void addRow(int row, String title, JLabel value) {
		add(new JLabel(title + ":"), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.BASELINE_LEADING, //$NON-NLS-1$
				GridBagConstraints.NONE, new Insets(4, 4, 0, 8), 0, 0));
		add(value, new GridBagConstraints(1, row, 1, 1, 1, row == 1 ? 1 : 0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));
	}

	/** ts may be null: the facts are the component's own. */
	public void display(CompInfo comp, TestExec ts) {
		name.setText(comp.getName());
		exception.setText(comp.getException() == null ? ModuleCore.resources.get("lisaint.ui.BaseInfoPanel.none") //$NON-NLS-1$
				: comp.getException().getClassName());
	}

	/**
	 * A read-only editor of XML text, as the request, response and raw XML tabs use.
	 */
	public static NetBeansEditorPanel makeXMLEditor() {
		NetBeansEditorPanel editor = new NetBeansEditorPanel();
		editor.getEditorPane().setEditable(false);
		return editor;
	}
}
