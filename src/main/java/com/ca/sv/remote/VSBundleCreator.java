/*
 * Declares, as a java.rmi.Remote interface, each operation on the bundles of one Virtual Service,
 * so every method must declare RemoteException and can fail in the connection as well as in the
 * VSE. A bundle is addressed by its id, a transaction by a bundle id and a transaction id, and a
 * response by both of those plus a response id.
 */
package com.ca.sv.remote;

import com.ca.sv.bundle.Bundle;
import com.ca.sv.bundle.BundleRequest;
import com.ca.sv.bundle.BundleResponse;
import com.ca.sv.bundle.BundleTransaction;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The remote side of the bundles of a Virtual Service: the VSE answers each call.
 * BundleManagerClient forwards every BundleManager call here, and keeps one manager per creator.
 */
public interface VSBundleCreator extends Remote {

    public List<Bundle> getBundles() throws RemoteException;

    public Bundle createBundle() throws RemoteException;

    public Bundle getBundle(String bundleId) throws RemoteException;

    public void deleteBundle(String bundleId) throws RemoteException;

    public List<BundleTransaction> getTransactions(String bundleId) throws RemoteException;

    /**
     * Takes the whole new order as a list of transactions, not as a pair of positions, and returns
     * a list.
     */
    public List<BundleTransaction> reorderTransactions(String bundleId, List<BundleTransaction> transactions)
            throws RemoteException;

    public BundleTransaction addTransaction(String bundleId, BundleTransaction transaction) throws RemoteException;

    public BundleTransaction getTransaction(String bundleId, String transactionId) throws RemoteException;

    /**
     * No transaction id is passed, so the transaction to update has to be named by the object
     * itself; updateResponse works the same way.
     */
    public BundleTransaction updateTransaction(String bundleId, BundleTransaction transaction) throws RemoteException;

    public BundleTransaction deleteTransaction(String bundleId, String transactionId) throws RemoteException;

    public BundleRequest getRequest(String bundleId, String transactionId) throws RemoteException;

    public BundleRequest setRequest(String bundleId, String transactionId, BundleRequest request)
            throws RemoteException;

    /**
     * Both getResponses and reorderResponses take the full flag; getResponse, which fetches one
     * response by id, takes none.
     */
    public List<BundleResponse> getResponses(String bundleId, String transactionId, boolean full)
            throws RemoteException;

    public List<BundleResponse> reorderResponses(String bundleId, String transactionId, List<BundleResponse> responses,
                                                 boolean full) throws RemoteException;

    public BundleResponse addResponse(String bundleId, String transactionId, BundleResponse response)
            throws RemoteException;

    public BundleResponse getResponse(String bundleId, String transactionId, String responseId)
            throws RemoteException;

    public BundleResponse updateResponse(String bundleId, String transactionId, BundleResponse response)
            throws RemoteException;

    public BundleResponse deleteResponse(String bundleId, String transactionId, String responseId)
            throws RemoteException;
}
