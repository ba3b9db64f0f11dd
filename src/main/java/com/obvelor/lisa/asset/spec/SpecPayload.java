package com.obvelor.lisa.asset.spec;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.ProgressCallback;
import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.payload.editor.PayloadEditorPlugin;
import com.obvelor.lisa.asset.util.AbstractSpecImpl;
import com.obvelor.lisa.test.TestExec;

import java.util.Objects;

/**
 * A parameter of an asset whose value is a payload. Its value is seen two ways that agree: as the
 * payload, and as the plain instance that the payload makes.
 *
 * @param <C> the class of the value
 */
public class SpecPayload<C> extends AbstractSpecImpl {
	private final String key;
	private Payload< ? extends C> value;

	public SpecPayload(String key, String name, String description, String category) {
		super(name, description, category);
		this.key = key;
	}

	public Payload< ? extends C> getValue() {
		return value;
	}

	public void setValue(Payload< ? extends C> value) {
		this.value = value;
	}

	/** The instance that the value makes, or null when there is no value. */
	public C getValueInstance() {
		return value == null ? null : value.createInstance(null, null);
	}

	public void setValueInstance(C instance) {
		setValue(createPayload(instance));
	}

	/** The class name of the value, or null when there is none. */
	public String getType() {
		C instance = getValueInstance();
		return instance == null ? null : instance.getClass().getName();
	}

	public Payload< ? extends C> getDefaultPayloadValue(AssetContext ctx) {
		return createPayload(null);
	}

	/** The payload that holds the instance. */
	protected Payload< ? extends C> createPayload(C instance) {
		return new InstancePayload<C>(instance);
	}

	@Override
	public String toString() {
		return key + "=" + value; //$NON-NLS-1$
	}

	/**
	 * A payload that is a plain instance, as it is. It has no editor of its own: the spec's editor
	 * edits the instance.
	 */
	private static class InstancePayload<T> implements Payload<T> {
		private final T instance;

		InstancePayload(T instance) {
			this.instance = instance;
		}

		public void evaluate(AssetContext ctx, TestExec exec, ProgressCallback progress) {
			// nothing to resolve
		}

		public T createInstance(AssetContext ctx, ProgressCallback progress) {
			return instance;
		}

		public Payload<T> deepClone() {
			return new InstancePayload<T>(instance);
		}

		public PayloadEditorPlugin getEditorPlugin(AssetContext ctx) {
			return null;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof InstancePayload && Objects.equals(instance, ((InstancePayload< ? >)o).instance);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(instance);
		}

		@Override
		public String toString() {
			return String.valueOf(instance);
		}
	}
}
