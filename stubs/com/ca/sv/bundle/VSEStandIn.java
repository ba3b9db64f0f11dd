/*
 * STAND-IN: this class stands in for the Virtual Service Environment (VSE), a server that can't be
 * had here. It keeps the bundles of one Virtual Service in memory and answers as a remote VSE does:
 * with copies of what it holds, and with Bundle and BundleTransaction stubs that hold only an ID.
 */
package com.ca.sv.bundle;

import com.ca.sv.remote.VSBundleCreator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory VSE. Each bundle keeps its transactions in order as BundleTransactionImpl, so work on
 * responses runs through the transaction itself. An unknown bundle or transaction ID is answered
 * with a RemoteException, as a failed remote call is.
 */
public class VSEStandIn implements VSBundleCreator {

    private final Map<String, List<BundleTransactionImpl>> bundles = new LinkedHashMap<>();
    private int lastId;

    @Override
    public synchronized List<Bundle> getBundles() {
        List<Bundle> result = new ArrayList<>();
        for (String id : bundles.keySet()) {
            result.add(bundleStub(id));
        }
        return result;
    }

    @Override
    public synchronized Bundle createBundle() {
        String id = newId("b");
        bundles.put(id, new ArrayList<>());
        return bundleStub(id);
    }

    @Override
    public synchronized Bundle getBundle(String bundleId) throws RemoteException {
        transactions(bundleId);
        return bundleStub(bundleId);
    }

    @Override
    public synchronized void deleteBundle(String bundleId) throws RemoteException {
        transactions(bundleId);
        bundles.remove(bundleId);
    }

    @Override
    public synchronized List<BundleTransaction> getTransactions(String bundleId) throws RemoteException {
        List<BundleTransaction> result = new ArrayList<>();
        for (BundleTransactionImpl transaction : transactions(bundleId)) {
            result.add(transactionStub(bundleId, transaction.getId()));
        }
        return result;
    }

    @Override
    public synchronized List<BundleTransaction> reorderTransactions(String bundleId,
                                                                    List<BundleTransaction> transactions)
            throws RemoteException {
        List<BundleTransactionImpl> current = transactions(bundleId);
        // Refused as BundleTransactionImpl refuses a reorder of its responses.
        if (transactions == null) {
            throw new NullPointerException("transactions cannot be null");
        } else if (current.size() != transactions.size() || !current.containsAll(transactions)
                || !transactions.containsAll(current)) {
            throw new IllegalArgumentException("Reordered transaction list must contain all transactions from the"
                    + " original list");
        }
        List<BundleTransactionImpl> reordered = new ArrayList<>();
        for (BundleTransaction transaction : transactions) {
            reordered.add(transaction(bundleId, transaction.getId()));
        }
        current.clear();
        current.addAll(reordered);
        return getTransactions(bundleId);
    }

    @Override
    public synchronized BundleTransaction addTransaction(String bundleId, BundleTransaction transaction)
            throws RemoteException {
        List<BundleTransactionImpl> current = transactions(bundleId);
        List<BundleResponse> responses = new ArrayList<>();
        for (BundleResponse response : transaction.getResponses(true)) {
            responses.add(new BundleResponseImpl(newId("r"), response));
        }
        String id = newId("t");
        current.add(new BundleTransactionImpl(id, new BundleRequestImpl(transaction.getRequest()), responses));
        return transactionStub(bundleId, id);
    }

    @Override
    public synchronized BundleTransaction getTransaction(String bundleId, String transactionId)
            throws RemoteException {
        transaction(bundleId, transactionId);
        return transactionStub(bundleId, transactionId);
    }

    @Override
    public synchronized BundleTransaction updateTransaction(String bundleId, BundleTransaction transaction)
            throws RemoteException {
        List<BundleTransactionImpl> current = transactions(bundleId);
        BundleTransactionImpl old = transaction(bundleId, transaction.getId());
        List<BundleResponse> responses = new ArrayList<>();
        for (BundleResponse response : transaction.getResponses(true)) {
            responses.add(new BundleResponseImpl(response.getId(), response));
        }
        current.set(current.indexOf(old), new BundleTransactionImpl(old.getId(),
                new BundleRequestImpl(transaction.getRequest()), responses));
        return transactionStub(bundleId, old.getId());
    }

    @Override
    public synchronized BundleTransaction deleteTransaction(String bundleId, String transactionId)
            throws RemoteException {
        BundleTransactionImpl removed = transaction(bundleId, transactionId);
        transactions(bundleId).remove(removed);
        return wire(removed);
    }

    @Override
    public synchronized BundleRequest getRequest(String bundleId, String transactionId) throws RemoteException {
        return wire(transaction(bundleId, transactionId).getRequest());
    }

    @Override
    public synchronized BundleRequest setRequest(String bundleId, String transactionId, BundleRequest request)
            throws RemoteException {
        return wire(transaction(bundleId, transactionId).setRequest(new BundleRequestImpl(request)));
    }

    @Override
    public synchronized List<BundleResponse> getResponses(String bundleId, String transactionId, boolean full)
            throws RemoteException {
        return answer(transaction(bundleId, transactionId).getResponses(full), full);
    }

    @Override
    public synchronized List<BundleResponse> reorderResponses(String bundleId, String transactionId,
                                                              List<BundleResponse> responses, boolean full)
            throws RemoteException {
        BundleTransactionImpl transaction = transaction(bundleId, transactionId);
        // The caller's copies may lack their bodies, so the held responses are put in their order.
        List<BundleResponse> current = transaction.getResponses(true);
        List<BundleResponse> held = new ArrayList<>();
        for (BundleResponse response : responses) {
            int index = current.indexOf(response);
            held.add(index < 0 ? response : current.get(index));
        }
        return answer(transaction.reorderResponses(held, full), full);
    }

    @Override
    public synchronized BundleResponse addResponse(String bundleId, String transactionId, BundleResponse response)
            throws RemoteException {
        BundleTransactionImpl transaction = transaction(bundleId, transactionId);
        return wire(transaction.addResponse(new BundleResponseImpl(newId("r"), response)));
    }

    @Override
    public synchronized BundleResponse getResponse(String bundleId, String transactionId, String responseId)
            throws RemoteException {
        return wire(transaction(bundleId, transactionId).getResponse(responseId));
    }

    @Override
    public synchronized BundleResponse updateResponse(String bundleId, String transactionId, BundleResponse response)
            throws RemoteException {
        BundleTransactionImpl transaction = transaction(bundleId, transactionId);
        return wire(transaction.updateResponse(new BundleResponseImpl(response.getId(), response)));
    }

    @Override
    public synchronized BundleResponse deleteResponse(String bundleId, String transactionId, String responseId)
            throws RemoteException {
        return wire(transaction(bundleId, transactionId).deleteResponse(responseId));
    }

    private String newId(String kind) {
        return kind + (++lastId);
    }

    private List<BundleTransactionImpl> transactions(String bundleId) throws RemoteException {
        List<BundleTransactionImpl> transactions = bundles.get(bundleId);
        if (transactions == null) {
            throw new RemoteException("No bundle " + bundleId);
        }
        return transactions;
    }

    private BundleTransactionImpl transaction(String bundleId, String transactionId) throws RemoteException {
        for (BundleTransactionImpl transaction : transactions(bundleId)) {
            if (transaction.getId().equals(transactionId)) {
                return transaction;
            }
        }
        throw new RemoteException("No transaction " + transactionId + " in bundle " + bundleId);
    }

    /** A stub as a client that parses the VSE's answer makes it. */
    private Bundle bundleStub(String bundleId) {
        Bundle bundle = new BundleClient(null, bundleId);
        BundleManagerClient.setBundleManager(this, bundle);
        return bundle;
    }

    private BundleTransaction transactionStub(String bundleId, String transactionId) {
        BundleTransaction transaction = new BundleTransactionClient(null, transactionId);
        BundleManagerClient.setBundle(this, bundleId, transaction);
        return transaction;
    }

    /** Copies of the responses; without full, each comes without its body and binary data. */
    private List<BundleResponse> answer(List<BundleResponse> responses, boolean full) throws RemoteException {
        List<BundleResponse> result = new ArrayList<>();
        for (BundleResponse response : responses) {
            result.add(full ? wire(response)
                    : new BundleResponseImpl(response.getId(), response.getMetaData(), false, response.getCharset(),
                    null));
        }
        return result;
    }

    /** The copy that crossing the wire makes. */
    @SuppressWarnings("unchecked")
    private static <T> T wire(T value) throws RemoteException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject((Serializable) value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new RemoteException("Cannot send " + value, e);
        }
    }
}
