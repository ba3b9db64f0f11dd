/*
 * Keeps one transaction in memory: an ID, a request and an ordered list of responses. Lookup,
 * replacement and removal are each done by a linear search on the response ID. The response list
 * is owned here and changes only through the mutating methods, while getResponses exposes it as a
 * read-only live view. A missing ID in get, update or delete raises IllegalArgumentException. A
 * null passed to setRequest, addResponse, updateResponse or reorderResponses raises
 * NullPointerException.
 */
package com.ca.sv.bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BundleTransactionImpl implements BundleTransaction, Serializable {

    private static final long serialVersionUID = 2955576456343239281L;

    private final String id;
    private BundleRequest request;
    private final List<BundleResponse> responses;

    public BundleTransactionImpl() {
        // ID "0", with a default BundleRequestImpl and no responses.
        this("0", null, null);
    }

    public BundleTransactionImpl(String id, BundleRequest request, List<BundleResponse> responses) {
        this.id = id;
        if (request == null) {
            this.request = new BundleRequestImpl();
        } else {
            this.request = request;
        }
        // A new list is built so the caller's list is never shared. Null gives an empty list, but
        // the response objects themselves are added as they are.
        this.responses = new ArrayList<>();
        if (responses == null) {
            return;
        }
        for (BundleResponse response : responses) {
            this.responses.add(response);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public BundleRequest getRequest() {
        return request;
    }

    @Override
    public BundleRequest setRequest(BundleRequest request) {
        if (request == null) {
            throw new NullPointerException("request cannot be null");
        }
        this.request = request;
        return request;
    }

    @Override
    public List<BundleResponse> getResponses(boolean full) {
        // The full flag is not used here; the view reflects later adds, deletes and reorders.
        return Collections.unmodifiableList(responses);
    }

    @Override
    public List<BundleResponse> reorderResponses(List<BundleResponse> responses, boolean full) {
        // Matching relies on equals, which BundleResponseImpl bases on ID. With current [A, B, C],
        // a given list [C, A, B] passes, while [A, B] fails on size and [A, B, D] fails the
        // containsAll check.
        if (responses == null) {
            throw new NullPointerException("responses cannot be null");
        } else if (this.responses.size() != responses.size() || !this.responses.containsAll(responses)
                || !responses.containsAll(this.responses)) {
            throw new IllegalArgumentException("Reordered response list must contain all responses from the original" +
                    " list");
        }
        // Copied first, since the given list may be the live view of this.responses.
        List<BundleResponse> reordered = new ArrayList<>(responses);
        this.responses.clear();
        for (BundleResponse response : reordered) {
            this.responses.add(response);
        }
        return getResponses(full);
    }

    @Override
    public BundleResponse addResponse(BundleResponse response) {
        if (response == null) {
            throw new NullPointerException("response cannot be null");
        }
        // No ID check is made, so a duplicate ID can be added; getResponse, updateResponse and
        // deleteResponse then act on the first match.
        responses.add(response);
        return response;
    }

    @Override
    public BundleResponse getResponse(String responseId) {
        for (BundleResponse response : responses) {
            // A null responseId never matches, so it ends in the exception below.
            if (response.getId().equals(responseId)) {
                return response;
            }
        }
        throw new IllegalArgumentException(String.format("responseId %s does not exist", responseId));
    }

    @Override
    public BundleResponse updateResponse(BundleResponse response) {
        if (response == null) {
            throw new NullPointerException("response cannot be null");
        }
        String responseId = response.getId();
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i).getId().equals(responseId)) {
                // The response is replaced at the same index, so it keeps its place in the order.
                responses.set(i, response);
                return response;
            }
        }
        throw new IllegalArgumentException(String.format("responseId %s does not exist", responseId));
    }

    @Override
    public BundleResponse deleteResponse(String responseId) {
        Iterator<BundleResponse> it = responses.iterator();
        while (it.hasNext()) {
            BundleResponse response = it.next();
            if (response.getId().equals(responseId)) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // ongoing loop.
                it.remove();
                return response;
            }
        }
        throw new IllegalArgumentException(String.format("responseId %s does not exist", responseId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BundleTransaction)) {
            return false;
        }

        return (id.equals(((BundleTransaction) o).getId()));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
