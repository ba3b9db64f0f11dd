package com.ca.sv.bundle;

import java.io.IOException;
import java.util.List;

/**
 * All operations on the bundles of one Virtual Service. Bundles are keyed by bundle ID,
 * transactions by transaction ID within a bundle, and responses by response ID within a
 * transaction. Bundle and BundleTransaction stubs call these methods with their own IDs filled in,
 * so changing a signature here changes what those stubs can forward. Transactions and responses
 * keep an order. The add methods append to the end, and the reorder methods expect the same
 * members as before in a new order. The full flag on response methods chooses whether body and
 * binary data are included in what comes back. IOException is declared on listing, creating and
 * deleting bundles and on both reorder methods. BundleManagerClient declares it only on the
 * reorder methods and surfaces remote failures as unchecked exceptions, so callers should not rely
 * on the checked type alone. Lookups by an unknown ID are not given a fixed outcome here;
 * BundleTransactionImpl throws IllegalArgumentException for an unknown response ID.
 */
public interface BundleManager {

    /**
     * Returns a list of the bundles in the Virtual Service.
     *
     * @return list of bundles in the Virtual Service
     */
    public List<Bundle> getBundles() throws IOException;

    /**
     * Creates an empty bundle and returns it.
     *
     * @return the created bundle
     */
    public Bundle createBundle() throws IOException;

    /**
     * Returns the specified bundle from the Virtual Service.
     *
     * @param bundleId ID of bundle to return
     * @return the specified bundle
     */
    public Bundle getBundle(String bundleId);

    /**
     * Deletes the specified bundle from the Virtual Service.
     *
     * @param bundleId ID of bundle to be deleted
     */
    public void deleteBundle(String bundleId) throws IOException;

    /**
     * Returns a list of the transactions in a specified bundle.
     *
     * @param bundleId ID of bundle to get transactions for
     * @return list of transactions in a specified bundle
     */
    public List<BundleTransaction> getTransactions(String bundleId);

    /**
     * Reorders a list of the transactions in a specified bundle.
     *
     * @param bundleId     ID of bundle to get transactions for
     * @param transactions the reordered list of transactions (must contain the same transactions as the previous list
     *                     in a different order)
     * @return list of transactions in a specified bundle
     */
    public List<BundleTransaction> reorderTransactions(String bundleId, List<BundleTransaction> transactions)
            throws IOException;

    /**
     * Adds the specified transaction to the end of a specified bundle.
     *
     * @param bundleId    ID of bundle to add the transaction to
     * @param transaction transaction to add
     * @return returns the added transaction in the bundle
     */
    public BundleTransaction addTransaction(String bundleId, BundleTransaction transaction);

    /**
     * Returns the specified transaction in a specified bundle.
     *
     * @param bundleId      ID of bundle to get transaction from
     * @param transactionId ID of transaction to return
     * @return the specified transaction in a specified bundle
     */
    public BundleTransaction getTransaction(String bundleId, String transactionId);

    /**
     * Updates the specified transaction in the specified bundle.
     *
     * @param bundleId      ID of bundle to update
     * @param transaction   transaction to update
     * @return the updated transaction in the bundle
     */
    public BundleTransaction updateTransaction(String bundleId, BundleTransaction transaction);

    /**
     * Deletes the specified transaction from the specified bundle.
     *
     * @param bundleId      ID of bundle to delete transaction from
     * @param transactionId ID of transaction to delete
     * @return the deleted transaction
     */
    public BundleTransaction deleteTransaction(String bundleId, String transactionId);

    /**
     * Returns the request of the specified transaction in the specified bundle.
     *
     * @param bundleId      ID of bundle to get the request of
     * @param transactionId ID of transaction to get the request of
     * @return request of a specified transaction in a specified bundle
     */
    public BundleRequest getRequest(String bundleId, String transactionId);

    /**
     * Sets the request of the specified transaction in the specified bundle.
     *
     * @param bundleId      the ID of bundle to set the request of
     * @param transactionId the ID of transaction to set the request of
     * @param request       the request to set
     * @return the set request
     */
    public BundleRequest setRequest(String bundleId, String transactionId,
                                    BundleRequest request);


    /**
     * Returns a list of the responses of the specified transaction in a specified bundle in order.
     *
     * @param bundleId      ID of bundle to get responses of
     * @param transactionId ID of transaction to get the responses from
     * @return the list of responses of the specified transaction in a specified bundle
     */
    public List<BundleResponse> getResponses(String bundleId, String transactionId, boolean full);

    /**
     * Reorders the responses of the specified transaction in the specified bundle.
     *
     * @param bundleId      ID of bundle to reorder the responses of
     * @param transactionId ID of transaction to reorder the responses of
     * @param responses     the reordered list of responses (must contain the same responses as the previous list in a
     *                      different order)
     * @return reordered list of responses of the specified transaction in a specified bundle
     */
    public List<BundleResponse> reorderResponses(String bundleId, String transactionId,
                                                 List<BundleResponse> responses, boolean full) throws IOException;

    /**
     * Adds the specified response to the end of the specified transaction in the specified bundle.
     *
     * @param bundleId      ID of bundle to add the response to
     * @param transactionId ID of transaction to add the response to
     * @param response      response to add
     * @return the response in the bundle
     */
    public BundleResponse addResponse(String bundleId, String transactionId, BundleResponse response);

    /**
     * Returns the specified response of the specified transaction in the specified bundle.
     *
     * @param bundleId      ID of bundle to get a response from
     * @param transactionId ID of transaction to get a response from
     * @param responseId    ID of response to return
     * @return the specified response of a specified transaction in a specified bundle
     */
    public BundleResponse getResponse(String bundleId, String transactionId, String responseId);

    /**
     * Updates the specified response in a specified transaction in a specified bundle.
     *
     * @param bundleId      ID of bundle containing the response to update
     * @param transactionId ID of transaction containing the response to update
     * @param response      response to update
     * @return the updated response in the specified transaction in a specified bundle
     */
    public BundleResponse updateResponse(String bundleId, String transactionId, BundleResponse response);

    /**
     * Deletes the specified response from a specified transaction in a specified bundle.
     *
     * @param bundleId      ID of bundle to delete a response from
     * @param transactionId ID of transaction to delete a response from
     * @param responseId    ID of response to delete
     * @return the deleted response
     */
    public BundleResponse deleteResponse(String bundleId, String transactionId, String responseId);
}
