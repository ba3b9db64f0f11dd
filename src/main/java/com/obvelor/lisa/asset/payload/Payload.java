package com.obvelor.lisa.asset.payload;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ProgressCallback;
import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.lisa.test.TestExec;

/**
 * The value of a parameter of a test asset, as it is stored: it may have to be evaluated against
 * a test execution before it makes its instance. Payloads compare by what they hold.
 *
 * @param <T> the class of the instance it makes
 */
public interface Payload<T> {
	/** Resolves what the payload refers to. */
	void evaluate(AssetContext ctx, TestExec exec, ProgressCallback progress) throws LisaException;

	/** The instance that the payload holds or, once evaluated, resolved to. */
	T createInstance(AssetContext ctx, ProgressCallback progress);

	Payload<T> deepClone();

	PayloadEditorPlugin getEditorPlugin(AssetContext ctx);
}
