package com.obvelor.util;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show folders and the files with one of the given extensions.
 */
public class SimpleFileFilter extends FileFilter {
	private final String description;
	private final String[] extensions;

	/** Extensions without their dot, such as "xml". */
	public SimpleFileFilter(String description, String... extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase(Locale.ROOT);
		for (String extension : extensions) {
			if (name.endsWith("." + extension.toLowerCase(Locale.ROOT))) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
