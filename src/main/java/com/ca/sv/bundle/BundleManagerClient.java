package com.ca.sv.bundle;

import com.ca.sv.remote.VSBundleCreator;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that allows system model objects defined on the VSE to be used like local objects on the VSC. This will allow a
 * user of the VSC to treat bundles, transactions, requests, and responses as regular Java objects being manipulated in
 * memory when they are actually being modified on the VSE.
 */
public class BundleManagerClient implements BundleManager {

    /**
     * One shared manager per VSBundleCreator, keyed by that creator's equals and hashCode. The
     * shown code only adds entries and never removes them.
     */
    private static Map<VSBundleCreator, BundleManager> bundleManagers = new HashMap<>();
    private final VSBundleCreator bundleCreator;

    /**
     * Private, so instances are made only through getBundleManager, which keeps one per creator.
     */
    private BundleManagerClient(VSBundleCreator bundleCreator) {
        this.bundleCreator = bundleCreator;
    }

    /**
     * <b>Use this method only when parsing a GenericEntity!</b>
     *
     * <p>Method that enables a locally created Bundle client stub to have a BundleManager associated with it when it is
     * being deserialized from a GenericEntity call.</p>
     *
     * @param bundleCreator the VSBundleCreator associated with the client bundle to set its bundle manager
     * @param bundle        the locally created Bundle client stub
     */
    public static void setBundleManager(VSBundleCreator bundleCreator, Bundle bundle) {
        ((BundleClient) bundle).setBundleManager(getBundleManager(bundleCreator));
    }

    /**
     * <b>Use this method only when parsing a GenericEntity!</b>
     *
     * <p>Method that enables a locally created BundleTransaction client stub to have a Bundle associated with it when it
     * is being deserialized from a GenericEntity call.</p>
     *
     * @param bundleCreator the VSBundleCreator associated with the client transaction to set its bundle
     * @param bundleId      the ID of the bundle in the VSE containing the client transaction
     * @param transaction   the locally created BundleTransaction client stub
     */
    public static void setBundle(VSBundleCreator bundleCreator, String bundleId, BundleTransaction transaction) {
        // A new stub is made on every call. Because BundleClient compares by ID, it still equals
        // any other stub for the same bundle.
        Bundle bundle = new BundleClient(getBundleManager(bundleCreator), bundleId);
        ((BundleTransactionClient) transaction).setBundle(bundle);
    }

    /**
     * Synchronized because HashMap is not thread-safe. Holding the class lock around
     * computeIfAbsent keeps two threads from creating two managers for one creator.
     */
    static synchronized BundleManager getBundleManager(VSBundleCreator bundleCreator) {
        return bundleManagers.computeIfAbsent(bundleCreator, BundleManagerClient::new);
    }

    @Override
    public List<Bundle> getBundles() {
        try {
            return bundleCreator.getBundles();
        } catch (RemoteException e) {
            // RemoteException is rethrown unchecked so that methods without a throws clause still
            // compile. Every method in this class follows the same pattern.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Bundle createBundle() {
        try {
            return bundleCreator.createBundle();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Bundle getBundle(String bundleId) {
        try {
            return bundleCreator.getBundle(bundleId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteBundle(String bundleId) {
        try {
            bundleCreator.deleteBundle(bundleId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<BundleTransaction> getTransactions(String bundleId) {
        try {
            return bundleCreator.getTransactions(bundleId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * RemoteException is a subclass of IOException, but it is caught and wrapped here. Callers
     * therefore see a RuntimeException, not the declared IOException, when a remote call fails.
     */
    @Override
    public List<BundleTransaction> reorderTransactions(String bundleId, List<BundleTransaction> transactions)
            throws IOException {
        try {
            return bundleCreator.reorderTransactions(bundleId, transactions);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleTransaction addTransaction(String bundleId, BundleTransaction transaction) {
        try {
            return bundleCreator.addTransaction(bundleId, transaction);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleTransaction getTransaction(String bundleId, String transactionId) {
        try {
            return bundleCreator.getTransaction(bundleId, transactionId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleTransaction updateTransaction(String bundleId, BundleTransaction transaction) {
        try {
            return bundleCreator.updateTransaction(bundleId, transaction);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleTransaction deleteTransaction(String bundleId, String transactionId) {
        try {
            return bundleCreator.deleteTransaction(bundleId, transactionId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleRequest getRequest(String bundleId, String transactionId) {
        try {
            return bundleCreator.getRequest(bundleId, transactionId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleRequest setRequest(String bundleId, String transactionId, BundleRequest request) {
        try {
            return bundleCreator.setRequest(bundleId, transactionId, request);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<BundleResponse> getResponses(String bundleId, String transactionId, boolean full) {
        try {
            return bundleCreator.getResponses(bundleId, transactionId, full);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<BundleResponse> reorderResponses(String bundleId, String transactionId, List<BundleResponse> responses,
                                                 boolean full) throws IOException {
        try {
            return bundleCreator.reorderResponses(bundleId, transactionId, responses, full);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleResponse addResponse(String bundleId, String transactionId, BundleResponse response) {
        try {
            return bundleCreator.addResponse(bundleId, transactionId, response);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleResponse getResponse(String bundleId, String transactionId, String responseId) {
        try {
            return bundleCreator.getResponse(bundleId, transactionId, responseId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleResponse updateResponse(String bundleId, String transactionId, BundleResponse response) {
        try {
            return bundleCreator.updateResponse(bundleId, transactionId, response);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BundleResponse deleteResponse(String bundleId, String transactionId, String responseId) {
        try {
            return bundleCreator.deleteResponse(bundleId, transactionId, responseId);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
