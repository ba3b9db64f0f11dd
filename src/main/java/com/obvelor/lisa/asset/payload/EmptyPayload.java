package com.obvelor.lisa.asset.payload;

/**
 * A payload that can hold nothing, which counts the same as no payload.
 */
public interface EmptyPayload {
	boolean isEmpty();
}
