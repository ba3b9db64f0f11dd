/*
 * Acts as a client-side handle for one transaction. It stores the transaction ID and a Bundle, and
 * each request and response method forwards to the matching Bundle method with that ID as the
 * transactionId. The Bundle reference is transient and is restored through setBundle, which
 * BundleManagerClient.setBundle calls with a new BundleClient.
 */
package com.ca.sv.bundle;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class BundleTransactionClient implements BundleTransaction, Serializable {

    private static final long serialVersionUID = 6227679593909436489L;

    private transient Bundle bundle;
    private final String id;

    BundleTransactionClient(Bundle bundle, String id) {
        this.bundle = bundle;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public BundleRequest getRequest() {
        return bundle.getRequest(id);
    }

    @Override
    public BundleRequest setRequest(BundleRequest request) {
        return bundle.setRequest(id, request);
    }

    @Override
    public List<BundleResponse> getResponses(boolean full) {
        return bundle.getResponses(id, full);
    }

    @Override
    public List<BundleResponse> reorderResponses(List<BundleResponse> responses, boolean full) throws IOException {
        return bundle.reorderResponses(id, responses, full);
    }

    @Override
    public BundleResponse addResponse(BundleResponse response) {
        return bundle.addResponse(id, response);
    }

    @Override
    public BundleResponse getResponse(String responseId) {
        return bundle.getResponse(id, responseId);
    }

    @Override
    public BundleResponse updateResponse(BundleResponse response) {
        return bundle.updateResponse(id, response);
    }

    @Override
    public BundleResponse deleteResponse(String responseId) {
        return bundle.deleteResponse(id, responseId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any BundleTransaction, so this handle equals a BundleTransactionImpl with the
        // same ID. BundleTransactionImpl.equals does the same, which keeps the relation symmetric.
        if (o == null || !(o instanceof BundleTransaction)) {
            return false;
        }

        return (id.equals(((BundleTransaction) o).getId()));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Must be called after deserialization and before any forwarding method, because the transient
     * field is null at that point.
     */
    void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
