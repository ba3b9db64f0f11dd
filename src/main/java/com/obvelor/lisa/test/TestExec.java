package com.obvelor.lisa.test;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The state of one test execution: named values that the layers of a run hand to each other.
 */
public class TestExec {
	/** A state expression such as {{name}}, resolved from the state when the test runs. */
	private static final Pattern STATE_EXPRESSION = Pattern.compile("\\{\\{[^{}]+\\}\\}"); //$NON-NLS-1$

	private final Map<String, Object> state = new HashMap<>();

	/**
	 * Does the string hold a state expression such as {{name}}? Null holds none.
	 */
	public static boolean hasState(String value) {
		return value != null && STATE_EXPRESSION.matcher(value).find();
	}

	public synchronized Object getStateValue(String key) {
		return state.get(key);
	}

	/**
	 * Stores the value under the key. This execution keeps its state in memory only, so the flag
	 * that callers pass does not change where the value goes.
	 */
	public synchronized void setStateValue(String key, Object value, boolean flag) {
		state.put(key, value);
	}

	public synchronized void removeState(String key) {
		state.remove(key);
	}
}
