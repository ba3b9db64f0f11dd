package com.obvelor.lisa.asset;

/**
 * The class entry of a type model; each implementing asset refines it with what it knows of the
 * type. {@link TypeModelInfo} keeps one, unpersisted.
 *
 * @param <T> the kind of type model the entry describes
 */
public class TypeModelClassEntry<T> {
}
