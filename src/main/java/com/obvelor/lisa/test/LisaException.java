package com.obvelor.lisa.test;

/**
 * A failure in a test asset or a test step, with a message for the user.
 */
public class LisaException extends Exception {
	private static final long serialVersionUID = 1L;

	public LisaException(String message) {
		super(message);
	}
}
