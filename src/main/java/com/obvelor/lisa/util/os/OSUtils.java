package com.obvelor.lisa.util.os;

import java.util.Locale;

/**
 * The operating system this runs on, as flags.
 */
public class OSUtils {
	public static final int OS_WINDOWS = 0x10000;
	public static final int OS_UNIX = 0x20000;
	public static final int OS_MAC = 0x40000;

	private OSUtils() {
	}

	public static int getOperatingSystem() {
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT); //$NON-NLS-1$ //$NON-NLS-2$
		if (name.startsWith("windows")) { //$NON-NLS-1$
			return OS_WINDOWS;
		}
		return name.startsWith("mac") ? OS_MAC : OS_UNIX; //$NON-NLS-1$
	}
}
