/*
 * A string parameter whose values go into a PasswordStringPayload instead of the instance payload
 * that SpecPayload makes.
 */
package com.obvelor.lisa.asset.spec;

import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.payload.generic.PasswordStringPayload;

/**
 * A parameter whose value is a password.
 */
public class SpecPasswordPayload extends SpecPayload<String> {
	public SpecPasswordPayload(String key, String name, String description, String category) {
		super(key, name, description, category);
	}

	@Override
	public String getType() {
		// Fixed, unlike the inherited type, which is null while no value is set.
		return String.class.getName();
	}

	@Override
	protected Payload<String> createPayload(String instance) {
		return new PasswordStringPayload(instance);
	}
}
