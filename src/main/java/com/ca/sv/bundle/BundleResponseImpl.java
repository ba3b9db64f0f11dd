/*
 * Holds one response as local data: a fixed ID plus metaData, a binary flag, a charset name and a
 * body. Equality and hashing use only the ID. This lets list operations such as containsAll in
 * BundleTransactionImpl.reorderResponses match responses by ID, whatever their contents.
 */
package com.ca.sv.bundle;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BundleResponseImpl implements BundleResponse, Serializable {

    private static final long serialVersionUID = -5882656300317050554L;

    private final String id;
    private Map<String, String> metaData = new LinkedHashMap<>();
    private boolean binary;
    private String charset;
    private byte[] body;

    public BundleResponseImpl() {
        // Defaults to ID "0", empty metadata, not binary, the JVM default charset name and a
        // zero-length body.
        this("0", new LinkedHashMap<>(), false, Charset.defaultCharset().name(), new byte[0]);
    }

    // Response that carries only its ID; its metadata is empty and all other fields are left unset
    BundleResponseImpl(String id) {
        this.id = id;
        metaData = new LinkedHashMap<>();
        binary = false;
        charset = null;
        body = null;
    }

    /**
     * Copies another response's fields under a new ID; the metadata map is copied, while the body
     * array is shared.
     */
    BundleResponseImpl(String id, BundleResponse response) {
        this(id, response.getMetaData(), response.getBinary(), response.getCharset(), response.getBody());
    }

    public BundleResponseImpl(String id, Map<String, String> metaData, boolean binary, String charset, byte[] body) {
        this.id = id;
        // Null metadata leaves the field the empty map it starts with. A copied map keeps insertion
        // order and is detached from the caller's map.
        if (metaData != null) {
            this.metaData = new LinkedHashMap<>(metaData);
        }
        this.binary = binary;
        this.charset = charset;
        this.body = body;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, String> getMetaData() {
        // Read-only view; setMetaData swaps in a new map, so a view taken earlier keeps showing
        // the old entries.
        return Collections.unmodifiableMap(metaData);
    }

    @Override
    public void setMetaData(Map<String, String> metaData) {
        // A null map throws NullPointerException from the copy constructor; the public constructor
        // instead keeps the empty map.
        this.metaData = new LinkedHashMap<>(metaData);
    }

    @Override
    public boolean getBinary() {
        return binary;
    }

    @Override
    public void setBinary(boolean binary) {
        this.binary = binary;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BundleResponseImpl response = (BundleResponseImpl) o;
        // Two responses with one ID are equal even if their metadata or bodies differ.
        return id.equals(response.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
