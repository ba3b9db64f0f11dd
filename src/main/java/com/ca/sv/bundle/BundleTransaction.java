package com.ca.sv.bundle;

import java.io.IOException;
import java.util.List;

/**
 * One transaction: a single request and an ordered list of responses whose IDs are unique within
 * it. Responses are found, replaced and deleted by ID. updateResponse replaces the entry whose ID
 * matches, so the passed response must carry an existing ID. The full flag chooses whether body
 * and binary data are returned. A reorder must pass the current members in a new order.
 */
public interface BundleTransaction {

    /**
     * Returns the ID of this bundle transaction, unique to the bundle that contains it.
     *
     * @return bundle transaction ID
     */
    public String getId();

    /**
     * Returns the request of this bundle transaction.
     *
     * @return request of this bundle transaction
     */
    public BundleRequest getRequest();

    /**
     * Sets the request of this bundle transaction.
     *
     * @param request the request of this transaction
     * @return the set request
     */
    public BundleRequest setRequest(BundleRequest request);

    /**
     * Returns a list of the responses of this transaction, in order.
     *
     * @param full should the responses include information such as body and binary?
     * @return list of responses of this transaction
     */
    public List<BundleResponse> getResponses(boolean full);

    /**
     * Reorders the responses of this transaction.
     *
     * @param responses the reordered list of responses (must contain the same responses as the previous list in a
     *                  different order)
     * @param full      should the responses include information such as body and binary?
     * @return reordered list of responses of this transaction
     */
    public List<BundleResponse> reorderResponses(List<BundleResponse> responses, boolean full) throws IOException;

    /**
     * Appends the response to the end of this transaction.
     *
     * @param response response to add
     * @return response in this transaction
     */
    public BundleResponse addResponse(BundleResponse response);

    /**
     * Returns the specified response in this transaction.
     *
     * @param responseId ID of response to return
     * @return specified response
     */
    public BundleResponse getResponse(String responseId);

    /**
     * Updates the specified response in this transaction.
     *
     * @param response response to be updated (the response with the same ID as this response will be replaced)
     * @return updated response in the list
     */
    public BundleResponse updateResponse(BundleResponse response);

    /**
     * Deletes the specified response from this transaction.
     *
     * @param responseId ID of response to delete
     * @return response that was deleted
     */
    public BundleResponse deleteResponse(String responseId);
}
