package com.ca.sv.bundle;

import java.util.Map;

/**
 * Request half of a transaction: an operation name, three string maps (arguments, attributes and
 * metaData) and a body. The charset is held as a name string, not as a Charset object. The body is
 * raw bytes whether or not the binary flag is set. The flag only records how the body should be
 * read, and setting it does not convert the stored bytes.
 */
public interface BundleRequest {

    /**
     * Returns the operation in this bundle request.
     *
     * @return the operation of this bundle request
     */
    public String getOperation();

    /**
     * Sets the operation in this bundle request.
     *
     * @param operation the operation of this request
     */
    public void setOperation(String operation);

    /**
     * Returns the arguments in this bundle request.
     *
     * @return the arguments of this bundle request
     */
    public Map<String, String> getArguments();

    /**
     * Sets the arguments in this bundle request.
     *
     * @param arguments the arguments of this request
     */
    public void setArguments(Map<String, String> arguments);

    /**
     * Returns the attributes in this bundle request.
     *
     * @return the attributes of this bundle request
     */
    public Map<String, String> getAttributes();

    /**
     * Sets the attributes in this bundle request.
     *
     * @param attributes the attributes of this request
     */
    public void setAttributes(Map<String, String> attributes);

    /**
     * Returns the metaData in this bundle request.
     *
     * @return the metaData of this bundle request
     */
    public Map<String, String> getMetaData();

    /**
     * Sets the metaData in this bundle request.
     *
     * @param metaData the metaData of this request
     */
    public void setMetaData(Map<String, String> metaData);

    /**
     * Returns whether or not the body of this bundle request is binary.
     *
     * @return is the bundle request binary?
     */
    public boolean getBinary();

    /**
     * Sets the binary flag in this bundle request.
     *
     * @param binary the binary flag of this request
     */
    public void setBinary(boolean binary);

    /**
     * Returns the charset of this bundle request.
     *
     * @return the charset of this bundle request
     */
    public String getCharset();

    /**
     * Sets the charset of this bundle request.
     *
     * @param charset the charset of this request
     */
    public void setCharset(String charset);

    /**
     * Returns the byte array representing the body of this bundle request.
     *
     * @return the body of this bundle request
     */
    public byte[] getBody();

    /**
     * Sets the byte array representing the body of this bundle request.
     *
     * @param body the body of this request
     */
    public void setBody(byte[] body);
}
