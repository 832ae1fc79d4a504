/*
 * Runs DQL through the store of a small-peers-only instance. The tests insert with named
 * arguments, select with a parameter and ordering, update, delete, generate an _id when none is
 * given, commit or roll back transactions, and check the store reasons carried by failed futures.
 * The car helper builds a document with _id, color and year. The ids helper awaits a query and
 * reads each _id as a string.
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

import static com.talveno.java.DittoTestSupport.await;
import static com.talveno.java.DittoTestSupport.failure;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoStoreTest {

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

    private static DittoCborSerializable.Dictionary car(String id, String color, int year) {
        return DittoCborSerializable.buildDictionary().put("_id", id).put("color", color).put("year", year).build();
    }

    private List<String> ids(String query, DittoCborSerializable.Dictionary arguments) throws DittoException {
        DittoQueryResult result = await(store.execute(query, arguments));
        List<String> ids = new ArrayList<>();
        for (DittoQueryResultItem item : result.getItems()) {
            // asString is used here, so every _id in these collections must be a string.
            ids.add(item.getValue().get("_id").asString());
        }
        return ids;
    }

    @Test
    void insertsSelectsUpdatesAndDeletes() throws DittoException {
        // Three documents are inserted through the :a, :b and :c arguments; the mutated IDs are
        // CBOR values, so contains compares against DittoCborSerializable.of("b").
        DittoQueryResult inserted = await(store.execute("INSERT INTO cars DOCUMENTS (:a), (:b), (:c)",
                DittoCborSerializable.buildDictionary()
                        .put("a", car("a", "red", 2001))
                        .put("b", car("b", "blue", 1999))
                        .put("c", car("c", "red", 2010))
                        .build()));
        assertEquals(3, inserted.getMutatedDocumentIds().size());
        assertTrue(inserted.getMutatedDocumentIds().contains(DittoCborSerializable.of("b")));

        DittoCborSerializable.Dictionary red = DittoCborSerializable.buildDictionary().put("color", "red").build();
        // The red cars are a (2001) and c (2010); ordering by year descending gives c, then a.
        assertEquals(List.of("c", "a"), ids("SELECT * FROM cars WHERE color = :color ORDER BY year DESC", red));

        // Both red cars are updated, so two IDs are reported; LIMIT 1 then returns one green car,
        // whose JSON holds the quoted value.
        DittoQueryResult updated = await(store.execute("UPDATE cars SET color = 'green' WHERE color = :color", red));
        assertEquals(2, updated.getMutatedDocumentIds().size());
        DittoQueryResult green = await(store.execute("SELECT * FROM cars WHERE color = 'green' LIMIT 1"));
        assertEquals(1, green.getItems().size());
        assertTrue(green.getItems().get(0).getJsonString().contains("\"green\""));

        // Removes b, the only 1999 car, leaving a and c in year order; an empty argument
        // dictionary is passed where there are no parameters.
        await(store.execute("DELETE FROM cars WHERE year = 1999"));
        DittoQueryResult rest = await(store.execute("SELECT * FROM cars ORDER BY year"));
        assertEquals(List.of("a", "c"), ids("SELECT * FROM cars ORDER BY year", DittoCborSerializable.buildDictionary().build()));
        DittoQueryResultItem first = rest.getItems().get(0);
        // The first remaining item is a, whose year reads back as an int; its CBOR form is not
        // empty.
        assertEquals(2001, first.getValue().get("year").asInt());
        assertTrue(first.getCborData().length > 0);
        // Closing the result marks it closed.
        rest.close();
        assertTrue(rest.isClosed());
    }

    @Test
    void generatesIdWhenAbsent() throws DittoException {
        // The note has no _id; the generated one appears as the single mutated ID and matches the
        // _id read back.
        DittoQueryResult inserted = await(store.execute("INSERT INTO notes DOCUMENTS (:n)",
                DittoCborSerializable.buildDictionary()
                        .put("n", DittoCborSerializable.buildDictionary().put("text", "hello").build())
                        .build()));
        DittoCborSerializable id = inserted.getMutatedDocumentIds().iterator().next();
        DittoQueryResult selected = await(store.execute("SELECT * FROM notes"));
        assertEquals(id, selected.getItems().get(0).getValue().get("_id"));
    }

    @Test
    void transactionCommitKeepsAndRollbackDrops() throws DittoException {
        // The transaction with the hint "add" ends with Commit, whose value "done" becomes the
        // transaction's result and is read back through an unchecked cast.
        DittoTransaction.Result<String> committed = await(store.transaction("add", tx -> {
            assertEquals("add", tx.getInfo().getHint());
            return tx.execute("INSERT INTO cars DOCUMENTS (:a)",
                            DittoCborSerializable.buildDictionary().put("a", car("a", "red", 2001)).build())
                    .thenApply(result -> new DittoTransaction.Result.Commit<>("done"));
        }));
        assertEquals("done", ((DittoTransaction.Result.Commit<String>) committed).getValue());

        // Ending with Rollback discards the delete, so car a is still there afterwards.
        DittoTransaction.Result<Object> rolledBack = await(store.transaction(tx ->
                tx.execute("DELETE FROM cars").thenApply(result -> new DittoTransaction.Result.Rollback<>())));
        assertInstanceOf(DittoTransaction.Result.Rollback.class, rolledBack);
        assertEquals(List.of("a"), ids("SELECT * FROM cars", DittoCborSerializable.buildDictionary().build()));
    }

    @Test
    void errorsArriveAsStoreReasons() {
        // failure supplies the DittoException the future failed with; an unknown statement may be
        // reported as either QueryInvalid or QueryNotSupported.
        DittoException invalid = failure(store.execute("FETCH EVERYTHING"));
        DittoException.StoreExceptionReason invalidReason = ((DittoException.StoreException) invalid).getReason();
        assertTrue(invalidReason instanceof DittoException.StoreExceptionReason.QueryInvalid
                || invalidReason instanceof DittoException.StoreExceptionReason.QueryNotSupported, invalidReason.toString());

        // The query uses :color but no arguments are given, which gives QueryArgumentsInvalid.
        DittoException missing = failure(store.execute("SELECT * FROM cars WHERE color = :color"));
        assertInstanceOf(DittoException.StoreExceptionReason.QueryArgumentsInvalid.class,
                ((DittoException.StoreException) missing).getReason());

        // The first argument, true, opens a read-only transaction, so the DELETE inside it fails
        // with TransactionReadOnly.
        DittoException readOnly = failure(store.transaction(true, tx -> tx.execute("DELETE FROM cars")
                .thenApply(result -> new DittoTransaction.Result.Commit<>(result))));
        assertInstanceOf(DittoException.StoreExceptionReason.TransactionReadOnly.class,
                ((DittoException.StoreException) readOnly).getReason());
    }
}
