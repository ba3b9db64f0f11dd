package com.obvelor.util.swing.controls;

import com.obvelor.lisa.core.ModuleCore;
import com.obvelor.util.SimpleFileFilter;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A button that finds a stream to read, in the file system, on the class path or at a URL, and
 * puts where it is into the target: a combo or a text field. With the file system alone, it
 * opens the file chooser at once.
 */
public class BrowseForStreamButton {
	private final boolean open;
	private final SimpleFileFilter fileFilter;
	private final JComponent target;
	private final boolean directories;
	private final JButton button = new JButton("..."); //$NON-NLS-1$
	private Icon fileSysIcon;
	private Icon classPathIcon;
	private Icon urlIcon;
	private boolean doClasspath = true;
	private boolean doURL = true;

	/**
	 * @param open        an open dialog rather than a save dialog
	 * @param directories choose folders rather than files
	 */
	public BrowseForStreamButton(boolean open, SimpleFileFilter fileFilter, JComponent target, boolean directories) {
		this.open = open;
		this.fileFilter = fileFilter;
		this.target = target;
		this.directories = directories;
		button.setToolTipText(ModuleCore.resources.get("util.BrowseForStreamButton.tip")); //$NON-NLS-1$
		button.addActionListener(e -> browse());
	}

	public void setIcons(Icon fileSysIcon, Icon classPathIcon, Icon urlIcon) {
		this.fileSysIcon = fileSysIcon;
		this.classPathIcon = classPathIcon;
		this.urlIcon = urlIcon;
	}

	public void setDoClasspath(boolean doClasspath) {
		this.doClasspath = doClasspath;
	}

	public void setDoURL(boolean doURL) {
		this.doURL = doURL;
	}

	public JComponent getComponent() {
		return button;
	}

	private void browse() {
		if (!doClasspath && !doURL) {
			browseFileSystem();
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		addItem(menu, "util.BrowseForStreamButton.fileSys", fileSysIcon, 0); //$NON-NLS-1$
		if (doClasspath) {
			addItem(menu, "util.BrowseForStreamButton.classPath", classPathIcon, 1); //$NON-NLS-1$
		}
		if (doURL) {
			addItem(menu, "util.BrowseForStreamButton.url", urlIcon, 2); //$NON-NLS-1$
		}
		menu.show(button, 0, button.getHeight());
	}

	/** source 0 is the file system; the class path (1) and a URL (2) are typed in. */
	private void addItem(JPopupMenu menu, String key, Icon icon, int source) {
		String text = ModuleCore.resources.get(key);
		JMenuItem item = new JMenuItem(text, icon);
		item.addActionListener(e -> {
			if (source == 0) {
				browseFileSystem();
			} else {
				setTarget(JOptionPane.showInputDialog(button, text));
			}
		});
		menu.add(item);
	}

	private void browseFileSystem() {
		JFileChooser chooser = new JFileChooser();
		if (fileFilter != null) {
			chooser.setFileFilter(fileFilter);
		}
		chooser.setFileSelectionMode(directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		int answer = open ? chooser.showOpenDialog(button) : chooser.showSaveDialog(button);
		if (answer == JFileChooser.APPROVE_OPTION) {
			setTarget(chooser.getSelectedFile().getPath());
		}
	}

	private void setTarget(String value) {
		if (value == null) {
			return;
		}
		if (target instanceof JComboBox) {
			((JComboBox< ? >)target).setSelectedItem(value);
		} else if (target instanceof JTextComponent) {
			((JTextComponent)target).setText(value);
		}
	}
}
