package com.obvelor.lisaint;

import com.obvelor.util.XMLUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one component of the system under test reported: its name, the request it got and the
 * response it gave, the exception it threw, and its log messages, events and SQL statements.
 */
public class CompInfo {
	private final String name;
	private String request;
	private String response;
	private ExceptionInfo exception;
	private final List<String> logMessages = new ArrayList<>();
	private final List<String> events = new ArrayList<>();
	private final List<String> sqlStatements = new ArrayList<>();

	public CompInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	/** Null when the component threw none. */
	public ExceptionInfo getException() {
		return exception;
	}

	public void setException(ExceptionInfo exception) {
		this.exception = exception;
	}

	public List<String> getLogMessages() {
		return Collections.unmodifiableList(logMessages);
	}

	public void addLogMessage(String message) {
		logMessages.add(message);
	}

	public List<String> getEvents() {
		return Collections.unmodifiableList(events);
	}

	public void addEvent(String event) {
		events.add(event);
	}

	/** In the order that the component ran them. */
	public List<String> getSqlStatements() {
		return Collections.unmodifiableList(sqlStatements);
	}

	public void addSqlStatement(String sql) {
		sqlStatements.add(sql);
	}

	/**
	 * Writes all of it as one element tree.
	 */
	public void writeXML(PrintWriter out) {
		out.print("<CompInfo name=\"" + XMLUtils.escape(name) + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		writeElement(out, "Request", request); //$NON-NLS-1$
		writeElement(out, "Response", response); //$NON-NLS-1$
		if (exception != null) {
			out.print("<Exception class=\"" + XMLUtils.escape(exception.getClassName()) + "\" msg=\"" //$NON-NLS-1$ //$NON-NLS-2$
					+ XMLUtils.escape(String.valueOf(exception.getMsg())) + "\">"); //$NON-NLS-1$
			out.print(XMLUtils.escape(String.valueOf(exception.getStack())));
			out.print("</Exception>"); //$NON-NLS-1$
		}
		for (String message : logMessages) {
			writeElement(out, "Log", message); //$NON-NLS-1$
		}
		for (String event : events) {
			writeElement(out, "Event", event); //$NON-NLS-1$
		}
		for (String sql : sqlStatements) {
			writeElement(out, "SQL", sql); //$NON-NLS-1$
		}
		out.print("</CompInfo>"); //$NON-NLS-1$
		out.flush();
	}

	private static void writeElement(PrintWriter out, String tag, String text) {
		if (text != null) {
			out.print("<" + tag + ">" + XMLUtils.escape(text) + "</" + tag + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
	}
}
