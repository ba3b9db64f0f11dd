package com.obvelor.lisa.gui;

import com.obvelor.lisa.core.ModuleCore;

import javax.swing.ImageIcon;

/**
 * The icons of the sources that a stream can be read from.
 */
public class GuiMenuBar {
	public static final ImageIcon fileSysIcon = ModuleCore.resources.getIcon("gui.GuiMenuBar.fileSys.icon"); //$NON-NLS-1$
	public static final ImageIcon classPathIcon = ModuleCore.resources.getIcon("gui.GuiMenuBar.classPath.icon"); //$NON-NLS-1$
	public static final ImageIcon urlIcon = ModuleCore.resources.getIcon("gui.GuiMenuBar.url.icon"); //$NON-NLS-1$

	private GuiMenuBar() {
	}
}
