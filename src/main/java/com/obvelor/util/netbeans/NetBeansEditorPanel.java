/*
 * Wraps a JTextArea in a scroll pane and passes text and caret calls straight through to it;
 * getEditorPane hands out the area itself for callers that need more than these.
 */
package com.obvelor.util.netbeans;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * A scrolling text editor for source text, on Swing's own text area.
 */
public class NetBeansEditorPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JTextArea editorPane = new JTextArea();

	public NetBeansEditorPanel() {
		super(new BorderLayout());
		// Keeps the look and feel's font size but switches the family to monospaced, so that
		// columns in source text line up.
		editorPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, editorPane.getFont().getSize()));
		add(new JScrollPane(editorPane), BorderLayout.CENTER);
	}

	public void setText(String text) {
		editorPane.setText(text);
	}

	public String getText() {
		return editorPane.getText();
	}

	public void setCaretPosition(int position) {
		editorPane.setCaretPosition(position);
	}

	public JTextComponent getEditorPane() {
		return editorPane;
	}
}
