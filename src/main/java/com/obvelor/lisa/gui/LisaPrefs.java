package com.obvelor.lisa.gui;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's preferences and the objects that the UI keeps for this session, such as the editor
 * last chosen or the values a combo remembers.
 */
public class LisaPrefs {
	private static final LisaPrefs INSTANCE = new LisaPrefs();

	private final Map<String, Object> state = new HashMap<>();

	public static LisaPrefs getLisaPrefsObj() {
		return INSTANCE;
	}

	/** The flag kept under the key, or the default when none is. */
	public static boolean getBool(String key, boolean defaultValue) {
		Object value = INSTANCE.getObjectFromState(key);
		return value instanceof Boolean ? (Boolean)value : defaultValue;
	}

	public synchronized Object getObjectFromState(String key) {
		return state.get(key);
	}

	public synchronized void putObjectInState(String key, Object value) {
		state.put(key, value);
	}
}
