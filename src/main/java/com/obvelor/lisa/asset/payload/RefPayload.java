package com.obvelor.lisa.asset.payload;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ProgressCallback;
import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;
import com.obvelor.lisa.asset.ui.RefEditorPlugin;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.lisa.test.TestExec;

import java.util.Objects;

/**
 * A payload that refers to a value by an expression, such as {{NAME}} for the state value NAME of
 * the test execution. It makes its instance once evaluated.
 *
 * @param <T> the class of the value referred to, named by type
 */
public class RefPayload<T> implements Payload<T> {
	private String expr;
	private final String type;
	protected T value;
	protected boolean isEvaluated;

	public RefPayload(String expr, String type) {
		this.expr = expr;
		this.type = type;
	}

	public String getExpr() {
		return expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
		this.isEvaluated = false;
	}

	public String getType() {
		return type;
	}

	/** Reads the state value that the expression names, with or without its braces. */
	@SuppressWarnings("unchecked")
	public void evaluate(AssetContext ctx, TestExec exec, ProgressCallback progress) throws LisaException {
		String name = expr == null ? null : expr.replaceAll("^\\{\\{(.*)\\}\\}$", "$1"); //$NON-NLS-1$ //$NON-NLS-2$
		value = exec == null || name == null ? null : (T)exec.getStateValue(name);
		isEvaluated = true;
	}

	/** The value referred to, or null before evaluation. */
	public T createInstance(AssetContext ctx, ProgressCallback progress) {
		return isEvaluated ? value : null;
	}

	public Payload<T> deepClone() {
		return new RefPayload<T>(expr, type);
	}

	public PayloadEditorPlugin getEditorPlugin(AssetContext ctx) {
		return new RefEditorPlugin<T>(ctx, this);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Objects.equals(expr, ((RefPayload< ? >)o).expr)
				&& Objects.equals(type, ((RefPayload< ? >)o).type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(expr, type);
	}
}
