package com.obvelor.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The messages and icons of one module, read from its properties bundle. An icon's entry names the
 * image's resource path.
 */
public class Resources {
	private final ResourceBundle bundle;

	public Resources(String baseName) {
		this.bundle = ResourceBundle.getBundle(baseName);
	}

	/**
	 * The message under the key; with arguments, it is a MessageFormat pattern that they fill.
	 */
	public String get(String key, Object... args) {
		String message = bundle.getString(key);
		return args.length == 0 ? message : MessageFormat.format(message, args);
	}

	public ImageIcon getIcon(String key) {
		return new ImageIcon(Resources.class.getResource(get(key)));
	}
}
