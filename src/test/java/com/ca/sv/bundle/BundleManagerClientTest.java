/*
 * Works with bundles from a VSBundleCreator as if they were local objects: creating, listing,
 * fetching and deleting bundles, then adding, reordering, updating and deleting their transactions
 * and responses. Other tests check three things: a reorder list holding a foreign or repeated
 * member is refused and the order stays as it was; null maps read back as empty maps; and unknown
 * ids reach the caller as runtime exceptions that wrap a RemoteException. JUnit makes the vse
 * field anew for each test method.
 */
package com.ca.sv.bundle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.sv.remote.VSBundleCreator;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BundleManagerClientTest {
    private final VSBundleCreator vse = new VSEStandIn();

    /**
     * Every response built here has id "0"; the lookups by ok.getId() and bad.getId() below expect
     * addResponse to return responses that can still be told apart by id.
     */
    private static BundleResponse response(String status, String body) {
        return new BundleResponseImpl("0", Map.of("status", status), true, "UTF-8", body.getBytes());
    }

    @Test
    public void bundlesOfAVirtualServiceWorkAsLocalObjects() throws Exception {
        Bundle bundle = vse.createBundle();
        Bundle other = vse.createBundle();
        assertEquals(List.of(bundle, other), vse.getBundles());
        assertEquals(bundle, vse.getBundle(bundle.getId()));
        vse.deleteBundle(other.getId());
        assertEquals(List.of(bundle), vse.getBundles());

        BundleTransaction first = bundle.addTransaction(new BundleTransactionImpl());
        BundleTransaction second = bundle.addTransaction(new BundleTransactionImpl());
        assertEquals(List.of(first, second), bundle.getTransactions());
        // reorderTransactions returns the order it applied, so comparing that result checks the
        // new order.
        assertEquals(List.of(second, first), bundle.reorderTransactions(List.of(second, first)));
        bundle.setRequest(first.getId(), new BundleRequestImpl("op", Map.of("a", "1"), Map.of(), Map.of(), false,
                "UTF-8", new byte[] {1}));
        assertEquals("op", bundle.getTransaction(first.getId()).getRequest().getOperation());
        assertEquals(Map.of("a", "1"), bundle.getRequest(first.getId()).getArguments());

        BundleResponse ok = first.addResponse(response("200", "fine"));
        BundleResponse bad = first.addResponse(response("500", "broken"));
        assertEquals(List.of(ok, bad), first.getResponses(true));
        assertArrayEquals("fine".getBytes(), first.getResponse(ok.getId()).getBody());
        assertEquals(List.of(bad, ok), first.reorderResponses(List.of(bad, ok), false));
        // The update is matched by ok's id and replaces its metadata, status 200 becoming 201.
        first.updateResponse(new BundleResponseImpl(ok.getId(), Map.of("status", "201"), false, "UTF-8",
                "made".getBytes()));
        assertEquals(Map.of("status", "201"), first.getResponse(ok.getId()).getMetaData());
        assertEquals(bad, first.deleteResponse(bad.getId()));
        assertEquals(List.of(ok), first.getResponses(true));

        // The replacement carries second's id and one response; the next assertion reads the old
        // second object, so it checks that the update shows through a transaction the caller
        // already holds.
        BundleTransactionImpl replacement = new BundleTransactionImpl(second.getId(),
                new BundleRequestImpl(), List.of(response("204", "")));
        bundle.updateTransaction(replacement);
        assertEquals(1, second.getResponses(true).size());
        assertEquals(second, bundle.deleteTransaction(second.getId()));
        assertEquals(List.of(first), bundle.getTransactions());
    }

    @Test
    public void reorderWithOtherMembersIsRefused() throws Exception {
        Bundle bundle = vse.createBundle();
        BundleTransaction transaction = bundle.addTransaction(new BundleTransactionImpl());
        BundleTransaction other = bundle.addTransaction(new BundleTransactionImpl());
        // One order brings in a transaction with id "x" that the bundle does not hold; the other
        // repeats one transaction and leaves out the other.
        for (List<BundleTransaction> order : List.of(List.of(transaction, new BundleTransactionImpl("x", null, null)),
                List.of(transaction, transaction))) {
            try {
                bundle.reorderTransactions(order);
                // fail() throws an AssertionError, which the catch below does not take, so a
                // reorder that is accepted fails the test.
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // The refused reorders must have left the order as it was.
        assertEquals(List.of(transaction, other), bundle.getTransactions());
        BundleResponse response = transaction.addResponse(response("200", ""));
        BundleResponse second = transaction.addResponse(response("500", ""));
        for (List<BundleResponse> order : List.of(Arrays.asList(response, new BundleResponseImpl("nope")),
                List.of(response, response))) {
            try {
                transaction.reorderResponses(order, true);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals(List.of(response, second), transaction.getResponses(true));
    }

    @Test
    public void aTransactionTakesItsOwnResponsesAsTheNewOrder() {
        BundleResponse a = new BundleResponseImpl("a", Map.of(), false, "UTF-8", new byte[0]);
        BundleResponse b = new BundleResponseImpl("b", Map.of(), false, "UTF-8", new byte[0]);
        BundleTransactionImpl transaction = new BundleTransactionImpl("t", null, List.of(a, b));
        // A transaction built directly with its responses accepts its own response list as the new
        // order.
        assertEquals(List.of(a, b), transaction.reorderResponses(transaction.getResponses(true), true));
    }

    @Test
    public void absentMapsComeBackEmpty() throws Exception {
        Bundle bundle = vse.createBundle();
        BundleTransaction transaction = bundle.addTransaction(new BundleTransactionImpl());
        // Null argument, attribute and metadata maps must read back as empty maps, not as null.
        bundle.setRequest(transaction.getId(), new BundleRequestImpl("op", null, null, null, false, "UTF-8", null));
        BundleRequest request = transaction.getRequest();
        assertEquals(Map.of(), request.getArguments());
        assertEquals(Map.of(), request.getAttributes());
        assertEquals(Map.of(), request.getMetaData());
        BundleResponse plain = transaction.addResponse(new BundleResponseImpl("0", null, false, "UTF-8", null));
        // A response built from an id alone must also read back with empty metadata.
        BundleResponse bare = transaction.addResponse(new BundleResponseImpl("x"));
        assertEquals(Map.of(), transaction.getResponse(plain.getId()).getMetaData());
        assertEquals(Map.of(), transaction.getResponse(bare.getId()).getMetaData());
    }

    @Test
    public void unknownIdsReachTheCallerAsWrappedRemoteExceptions() throws Exception {
        Bundle gone = vse.createBundle();
        Bundle kept = vse.createBundle();
        vse.deleteBundle(gone.getId());
        // One call goes to a deleted bundle, the other asks a live bundle for an id it does not
        // have. fail() raises an AssertionError, which is not a RuntimeException and so gets past
        // the catch.
        for (Runnable call : List.<Runnable>of(() -> gone.getTransactions(), () -> kept.getTransaction("missing"))) {
            try {
                call.run();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getCause() instanceof RemoteException);
            }
        }
    }
}
