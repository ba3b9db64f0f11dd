package com.ca.sv.bundle;

import java.io.IOException;
import java.util.List;

/**
 * A bundle inside a Virtual Service, addressed by an ID unique to that service. Its transactions
 * keep an order, and every transaction-level or response-level call names its target by
 * transaction ID and, where needed, response ID. Each method mirrors a BundleManager method with
 * this bundle's ID already bound, and BundleClient implements it that way, so these calls behave
 * as the manager's do. A reorder call must pass the same members as the current list in a new
 * order, not a subset or a new set. The full flag on response calls chooses whether body and
 * binary data come back. Only the reorder methods declare IOException, but other calls can still
 * fail with unchecked exceptions from the manager behind them.
 */
public interface Bundle {

    /**
     * Returns the ID of this bundle, unique to the Virtual Service that contains it.
     *
     * @return bundle ID
     */
    public String getId();

    /**
     * Returns a list of the transactions in this bundle in order.
     *
     * @return list of transactions
     */
    public List<BundleTransaction> getTransactions();

    /**
     * Reorders the transactions in this bundle.
     *
     * @param transactions the reordered list of transactions (must contain the same transactions as the previous list
     *                     in a different order)
     * @return reordered list of transactions
     */
    public List<BundleTransaction> reorderTransactions(List<BundleTransaction> transactions) throws IOException;

    /**
     * Adds the specified transaction to the end of this bundle.
     *
     * @param transaction transaction to add
     * @return the added transaction in the bundle
     */
    public BundleTransaction addTransaction(BundleTransaction transaction);

    /**
     * Returns the specified transaction in this bundle.
     *
     * @param transactionId ID of transaction to return
     * @return the specified transaction
     */
    public BundleTransaction getTransaction(String transactionId);

    /**
     * Updates the specified transaction in this bundle.
     *
     * @param transaction transaction to update
     * @return the updated transaction in the bundle
     */
    public BundleTransaction updateTransaction(BundleTransaction transaction);

    /**
     * Deletes the specified transaction from this bundle.
     *
     * @param transactionId ID of transaction to delete
     * @return the deleted transaction
     */
    public BundleTransaction deleteTransaction(String transactionId);

    /**
     * Returns the request of the specified transaction.
     *
     * @param transactionId ID of transaction to get request of
     * @return request of the specified transaction
     */
    public BundleRequest getRequest(String transactionId);

    /**
     * Sets the request of the specified transaction.
     *
     * @param transactionId ID of transaction to set request of
     * @param request       request to set
     * @return the set request
     */
    public BundleRequest setRequest(String transactionId, BundleRequest request);

    /**
     * Returns a list of the responses of the specified transaction in order.
     *
     * @param transactionId ID of transaction to get the responses of
     * @param full          should the responses include information such as body and binary?
     * @return list of responses of the specified transaction
     */
    public List<BundleResponse> getResponses(String transactionId, boolean full);

    /**
     * Reorders the responses of the specified transaction.
     *
     * @param transactionId ID of transaction to reorder the responses of
     * @param responses     the reordered list of responses (must contain the same responses as the previous list in a
     *                      different order)
     * @param full          should the responses include information such as body and binary?
     * @return reordered list of responses of the specified transaction
     */
    public List<BundleResponse> reorderResponses(String transactionId, List<BundleResponse> responses, boolean full)
            throws IOException;

    /**
     * Adds the specified response to the end of the specified transaction.
     *
     * @param transactionId ID of transaction to add the response to
     * @param response      response to add
     * @return the added response in the specified transaction
     */
    public BundleResponse addResponse(String transactionId, BundleResponse response);

    /**
     * Returns the specified response of the specified transaction.
     *
     * @param transactionId ID of transaction to get a response from
     * @param responseId    ID of response to return
     * @return the specified response of a specified transaction
     */
    public BundleResponse getResponse(String transactionId, String responseId);

    /**
     * Updates the specified response in the specified transaction.
     *
     * @param transactionId ID of transaction containing the response to update
     * @param response      response to update
     * @return the updated response in the specified transaction
     */
    public BundleResponse updateResponse(String transactionId, BundleResponse response);

    /**
     * Deletes the specified response from the specified transaction.
     *
     * @param transactionId ID of transaction to delete a response from
     * @param responseId    ID of response to delete
     * @return the deleted response
     */
    public BundleResponse deleteResponse(String transactionId, String responseId);
}
