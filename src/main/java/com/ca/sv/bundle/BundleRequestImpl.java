/*
 * Holds a request as plain local data: an operation, three string maps (arguments, attributes and
 * metaData), a binary flag, a charset name and a body. Maps are copied into LinkedHashMaps on the
 * way in, so insertion order is kept and the caller's map stays separate. The getters hand back
 * read-only views of these maps. The body array and the strings are stored and returned by
 * reference.
 */
package com.ca.sv.bundle;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BundleRequestImpl implements BundleRequest, Serializable {

    private static final long serialVersionUID = 2463532586465054543L;

    private String operation;
    private Map<String, String> arguments = new LinkedHashMap<>();
    private Map<String, String> attributes = new LinkedHashMap<>();
    private Map<String, String> metaData = new LinkedHashMap<>();
    private boolean binary;
    private String charset;
    private byte[] body;

    /**
     * Defaults are an empty operation, empty maps, not binary, the JVM default charset name and a
     * zero-length body.
     */
    public BundleRequestImpl() {
        this("", new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>(), false,
                Charset.defaultCharset().name(), new byte[0]);
    }

    /**
     * Copies another request through the main constructor; its maps are copied again, while its
     * body array is shared.
     */
    BundleRequestImpl(BundleRequest request) {
        this(request.getOperation(), request.getArguments(), request.getAttributes(), request.getMetaData(),
                request.getBinary(), request.getCharset(), request.getBody());
    }

    public BundleRequestImpl(String operation, Map<String, String> arguments, Map<String, String> attributes,
                             Map<String, String> metaData, boolean binary, String charset, byte[] body) {
        this.operation = operation;
        // A null map leaves its field the empty map it starts with.
        if (arguments != null) {
            this.arguments = new LinkedHashMap<>(arguments);
        }
        if (attributes != null) {
            this.attributes = new LinkedHashMap<>(attributes);
        }
        if (metaData != null) {
            this.metaData = new LinkedHashMap<>(metaData);
        }
        this.binary = binary;
        this.charset = charset;
        this.body = body;
    }

    @Override
    public String getOperation() {
        return operation;
    }

    @Override
    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public Map<String, String> getArguments() {
        // Read-only view of the current map; setArguments replaces the field, so a view taken
        // before that call keeps showing the old map.
        return Collections.unmodifiableMap(arguments);
    }

    @Override
    public void setArguments(Map<String, String> arguments) {
        // Unlike the constructor, this does not accept a null map: the LinkedHashMap copy
        // constructor throws NullPointerException.
        this.arguments = new LinkedHashMap<>(arguments);
    }

    @Override
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    @Override
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = new LinkedHashMap<>(attributes);
    }

    @Override
    public Map<String, String> getMetaData() {
        return Collections.unmodifiableMap(metaData);
    }

    @Override
    public void setMetaData(Map<String, String> metaData) {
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
        // Returns the stored array itself, so writing into it changes this request's body.
        return body;
    }

    @Override
    public void setBody(byte[] body) {
        this.body = body;
    }
}
