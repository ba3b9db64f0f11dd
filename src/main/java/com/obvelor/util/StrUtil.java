package com.obvelor.util;

public class StrUtil {
	private StrUtil() {
	}

	/** True for null and for the empty string. */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
