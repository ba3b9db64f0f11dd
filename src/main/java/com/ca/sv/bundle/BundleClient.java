/*
 * Serves as a client-side handle for one bundle. It holds only the bundle's ID and a
 * BundleManager, and each Bundle method forwards its arguments to the matching manager method,
 * with that ID placed first as the bundleId. No transaction or response data is kept here, so
 * every call reaches the manager. The manager reference is transient, so a deserialized handle has
 * none until setBundleManager is called, which BundleManagerClient.setBundleManager does. Equality
 * and hashing depend on the ID alone.
 */
package com.ca.sv.bundle;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class BundleClient implements Bundle, Serializable {

    private static final long serialVersionUID = -6150615855787170286L;

    /**
     * Not serialized, so it is null after deserialization, and every forwarding method fails until
     * setBundleManager supplies a manager.
     */
    private transient BundleManager bundleManager;
    private final String id;

    /**
     * Package-private; BundleManagerClient.setBundle builds one from a bundle ID so that a
     * transaction stub can reach its bundle.
     */
    BundleClient(BundleManager bundleManager, String id) {
        this.bundleManager = bundleManager;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<BundleTransaction> getTransactions() {
        return bundleManager.getTransactions(id);
    }

    @Override
    public List<BundleTransaction> reorderTransactions(List<BundleTransaction> transactions) throws IOException {
        return bundleManager.reorderTransactions(id, transactions);
    }

    @Override
    public BundleTransaction addTransaction(BundleTransaction transaction) {
        return bundleManager.addTransaction(id, transaction);
    }

    @Override
    public BundleTransaction getTransaction(String transactionId) {
        return bundleManager.getTransaction(id, transactionId);
    }

    @Override
    public BundleTransaction updateTransaction(BundleTransaction transaction) {
       return bundleManager.updateTransaction(id, transaction);
    }

    @Override
    public BundleTransaction deleteTransaction(String transactionId) {
        return bundleManager.deleteTransaction(id, transactionId);
    }

    @Override
    public BundleRequest getRequest(String transactionId) {
        return bundleManager.getRequest(id, transactionId);
    }

    @Override
    public BundleRequest setRequest(String transactionId, BundleRequest request) {
        return bundleManager.setRequest(id, transactionId, request);
    }

    @Override
    public List<BundleResponse> getResponses(String transactionId, boolean full) {
        return bundleManager.getResponses(id, transactionId, full);
    }

    @Override
    public List<BundleResponse> reorderResponses(String transactionId, List<BundleResponse> responses, boolean full)
            throws IOException {
        return bundleManager.reorderResponses(id, transactionId, responses, full);
    }

    @Override
    public BundleResponse addResponse(String transactionId, BundleResponse response) {
        return bundleManager.addResponse(id, transactionId, response);
    }

    @Override
    public BundleResponse getResponse(String transactionId, String responseId) {
        return bundleManager.getResponse(id, transactionId, responseId);
    }

    @Override
    public BundleResponse updateResponse(String transactionId, BundleResponse response) {
        return bundleManager.updateResponse(id, transactionId, response);
    }

    @Override
    public BundleResponse deleteResponse(String transactionId, String responseId) {
        return bundleManager.deleteResponse(id, transactionId, responseId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance or another Bundle implementation
        // with the same ID is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BundleClient bundle = (BundleClient) o;
        // Only IDs are compared, so handles with one bundle ID are equal even if they hold
        // different managers.
        return id.equals(bundle.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Re-attaches a manager after deserialization; BundleManagerClient.setBundleManager passes the
     * one cached for its VSBundleCreator.
     */
    void setBundleManager(BundleManager bundleManager) {
        this.bundleManager = bundleManager;
    }
}
