/*
 * Tests store observation on a small-peers-only instance with a games collection. It covers a
 * plain callback observer, a callback that holds back results until signalled, a Flow publisher
 * whose transform maps each result, and the differ that compares consecutive result lists. The
 * insert helper writes a document with _id and score, and waits until the write completes before
 * the test looks for observer output. The ids helper turns a result into its _id strings, in
 * result order.
 */
package com.talveno.java;

import com.talveno.java.serialization.DittoCborSerializable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Flow;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.talveno.java.DittoTestSupport.await;
import static com.talveno.java.DittoTestSupport.next;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoStoreObserverTest {

    @TempDir
    Path directory;

    private Ditto ditto;
    private DittoStore store;

    @BeforeEach
    void create() {
        ditto = DittoTestSupport.smallPeersOnly(directory);
        store = ditto.getStore();
    }

    @AfterEach
    void close() {
        ditto.close();
    }

    /**
     * Passes the document as the :g argument and waits for completion, so the change has happened
     * before the test waits on an observer.
     */
    private void insert(String id, int score) {
        await(store.execute("INSERT INTO games DOCUMENTS (:g)", DittoCborSerializable.buildDictionary()
                .put("g", DittoCborSerializable.buildDictionary().put("_id", id).put("score", score).build())
                .build()));
    }

    private static List<String> ids(DittoQueryResult result) {
        List<String> ids = new ArrayList<>();
        for (DittoQueryResultItem item : result.getItems()) {
            // asStringOrNull yields null for an _id that is not a string.
            ids.add(item.getValue().get("_id").asStringOrNull());
        }
        return ids;
    }


    @Test
    void observerSeesChangesUntilClosed() throws Exception {
        BlockingQueue<List<String>> seen = new LinkedBlockingQueue<>();
        // The callback fires immediately with the current, empty result; the observer is listed in
        // getObservers until closed.
        DittoStoreObserver observer = store.registerObserver("SELECT * FROM games ORDER BY score",
                result -> seen.add(ids(result)));
        assertEquals(List.of(), next(seen));
        assertEquals("SELECT * FROM games ORDER BY score", observer.getQuery());
        assertEquals(Set.of(observer), store.getObservers());

        insert("a", 3);
        assertEquals(List.of("a"), next(seen));
        // The update to a's score and the insert of b each push a result: first [a] after the
        // update, then [a, b], ordered by score 1 then 2.
        await(store.execute("UPDATE games SET score = 1 WHERE _id = 'a'"));
        insert("b", 2);
        assertEquals(List.of("a"), next(seen));
        assertEquals(List.of("a", "b"), next(seen));

        // Closing removes the observer from the store's set, and a later insert must push nothing
        // within 300 ms.
        observer.close();
        assertTrue(observer.isClosed());
        assertTrue(store.getObservers().isEmpty());
        insert("c", 4);
        assertNull(seen.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void nextSignalHoldsBackTheNextResult() throws Exception {
        BlockingQueue<Integer> sizes = new LinkedBlockingQueue<>();
        BlockingQueue<DittoSignalNext> signals = new LinkedBlockingQueue<>();
        // The two-argument callback receives a signal; the next result is held back until that
        // signal is called.
        store.registerObserver("SELECT * FROM games", (result, signal) -> {
            sizes.add(result.getItems().size());
            signals.add(signal);
        });
        assertEquals(0, next(sizes));
        insert("a", 1);
        // The insert produces no delivery within 300 ms because the initial result's signal has
        // not been called; calling it releases the one-item result.
        assertNull(sizes.poll(300, TimeUnit.MILLISECONDS));
        next(signals).signal();
        assertEquals(1, next(sizes));
    }

    @Test
    void publisherTransformsAndRefusesTheResultItself() throws Exception {
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        // The subscriber requests Long.MAX_VALUE so nothing is held back, and it queues errors
        // next to items so the test can tell them apart.
        Flow.Subscriber<Object> subscriber = new Flow.Subscriber<>() {
            public void onSubscribe(Flow.Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }
            public void onNext(Object item) {
                received.add(item);
            }
            public void onError(Throwable throwable) {
                received.add(throwable);
            }
            public void onComplete() {
            }
        };

        // The transform maps each result to its item count, so the publisher emits 0 and then 1
        // after the insert.
        store.<Object>observe("SELECT * FROM games", result -> CompletableFuture.completedFuture(result.getItems().size()))
                .subscribe(subscriber);
        assertEquals(0, next(received));
        insert("a", 1);
        assertEquals(1, next(received));

        received.clear();
        // A transform that hands back the result object itself is refused, and an
        // UnsupportedException arrives through onError.
        store.<Object>observe("SELECT * FROM games", CompletableFuture::completedFuture).subscribe(subscriber);
        assertInstanceOf(DittoException.UnsupportedException.class, next(received));
    }

    @Test
    void differReportsChangesBetweenResults() {
        insert("a", 1);
        insert("b", 2);
        insert("c", 3);
        DittoDiffer differ = ditto.createDiffer();
        // The first diff has no earlier list to compare with, so all three positions count as
        // insertions.
        DittoDiff first = differ.diff(await(store.execute("SELECT * FROM games ORDER BY score")).getItems());
        assertEquals(Set.of(0, 1, 2), first.getInsertions());

        await(store.execute("DELETE FROM games WHERE _id = 'a'"));
        await(store.execute("UPDATE games SET score = 9 WHERE _id = 'b'"));
        insert("d", 0);
        // The new order by score is d(0), c(3), b(9): old index 0 (a) is deleted, new index 0 (d)
        // is inserted, new index 2 (b) is updated, and b and c trade places between indexes 1 and
        // 2.
        DittoDiff second = differ.diff(await(store.execute("SELECT * FROM games ORDER BY score")).getItems());
        // old: a b c  ->  new: d c b
        assertEquals(Set.of(0), second.getDeletions());
        assertEquals(Set.of(0), second.getInsertions());
        assertEquals(Set.of(2), second.getUpdates());
        assertFalse(second.getMoves().isEmpty());
        // Either direction of the 1 and 2 swap is accepted as a move.
        for (DittoDiff.Move move : second.getMoves()) {
            assertTrue(move.getFrom() == 1 && move.getTo() == 2 || move.getFrom() == 2 && move.getTo() == 1,
                    move.getFrom() + "->" + move.getTo());
        }
    }
}
