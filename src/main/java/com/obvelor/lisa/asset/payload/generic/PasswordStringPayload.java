/*
 * Holds a password as a plain string that is also its instance, with nothing to resolve, and hands
 * out a PasswordPlugin as its editor.
 */
package com.obvelor.lisa.asset.payload.generic;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ProgressCallback;
import com.obvelor.lisa.asset.payload.EmptyPayload;
import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.payload.editor.PasswordPlugin;
import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.util.StrUtil;

import java.util.Objects;

/**
 * A password, used as it is; its editor hides what is typed.
 */
public class PasswordStringPayload implements Payload<String>, EmptyPayload {
	private String string;

	public PasswordStringPayload(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	/**
	 * Left empty, so createInstance returns the stored string whether or not evaluate has run.
	 */
	public void evaluate(AssetContext ctx, TestExec exec, ProgressCallback progress) {
		// a password is used as it is
	}

	public String createInstance(AssetContext ctx, ProgressCallback progress) {
		return string;
	}

	/**
	 * The copy shares the String itself, which is immutable, so setString on either payload leaves
	 * the other unchanged.
	 */
	public Payload<String> deepClone() {
		return new PasswordStringPayload(string);
	}

	public PayloadEditorPlugin getEditorPlugin(AssetContext ctx) {
		return new PasswordPlugin(ctx, this);
	}

	public boolean isEmpty() {
		return StrUtil.isEmpty(string);
	}

	@Override
	public boolean equals(Object o) {
		// Objects.equals makes two payloads with null strings equal, and hashCode hashes the same
		// field, so equal payloads hash alike.
		return o instanceof PasswordStringPayload && Objects.equals(string, ((PasswordStringPayload)o).string);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(string);
	}
}
