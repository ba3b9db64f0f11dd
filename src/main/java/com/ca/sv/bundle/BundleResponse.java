package com.ca.sv.bundle;

import java.util.Map;

/**
 * Response half of a transaction. The ID is fixed and has no setter. The charset is a name string.
 * The body is raw bytes, and the binary flag only records how to read them.
 */
public interface BundleResponse {

    /**
     * Returns the ID of this bundle response, unique to the transaction containing it.
     *
     * @return bundle response ID
     */
    public String getId();

    /**
     * Returns the metaData in this bundle response.
     *
     * @return the metaData of this bundle response
     */
    public Map<String, String> getMetaData();

    /**
     * Sets the metaData in this bundle response.
     *
     * @param metaData the metaData of this response
     */
    public void setMetaData(Map<String, String> metaData);

    /**
     * Returns whether or not the body of this bundle response is binary.
     *
     * @return is the bundle response binary?
     */
    public boolean getBinary();

    /**
     * Sets the binary flag in this bundle response.
     *
     * @param binary the binary flag of this response
     */
    public void setBinary(boolean binary);

    /**
     * Returns the charset of this bundle response.
     *
     * @return the charset of this bundle response
     */
    public String getCharset();

    /**
     * Sets the charset of this bundle response.
     *
     * @param charset the charset of this response
     */
    public void setCharset(String charset);

    /**
     * Returns the byte array representing the body of this bundle response.
     *
     * @return the body of this bundle response
     */
    public byte[] getBody();

    /**
     * Sets the byte array representing the body of this bundle response.
     *
     * @param body the body of this response
     */
    public void setBody(byte[] body);
}
