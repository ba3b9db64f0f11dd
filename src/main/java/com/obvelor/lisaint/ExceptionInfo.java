package com.obvelor.lisaint;

/**
 * An exception that a component of the system under test reported.
 */
public class ExceptionInfo {
	private final String className;
	private final String msg;
	private final String stack;

	public ExceptionInfo(String className, String msg, String stack) {
		this.className = className;
		this.msg = msg;
		this.stack = stack;
	}

	public String getClassName() {
		return className;
	}

	public String getMsg() {
		return msg;
	}

	public String getStack() {
		return stack;
	}
}
