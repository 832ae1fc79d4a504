/*
 * Shows blocking use of the store from plain Java. A builder sets the persistence directory, the
 * factory opens a Ditto on it, and each DQL statement returns a completion stage that get() waits
 * on before the next statement runs. The finally block calls close even when a query or a wait
 * throws.
 */
package com.talveno.example;

import com.talveno.java.Ditto;
import com.talveno.java.DittoConfig;
import com.talveno.java.DittoFactory;
import com.talveno.java.DittoQueryResult;
import com.talveno.java.DittoQueryResultItem;
import com.talveno.java.serialization.DittoCborSerializable;

import java.nio.file.Files;

/**
 * Creates a Ditto on the directory given as the first argument (or a temporary one), inserts two
 * documents, reads them back, prints them and closes.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // With no argument a new temporary directory is created, so each run starts from an empty
        // store.
        String directory = args.length > 0 ? args[0] : Files.createTempDirectory("ditto-example").toString();
        DittoConfig config = new DittoConfig.Builder("example")
                .persistenceDirectory(directory)
                .build();

        Ditto ditto = DittoFactory.create(config);
        try {
            System.out.println("Persistence directory: " + ditto.getAbsolutePersistenceDirectory());

            // The INSERT fills its named parameters :first and :second from this dictionary's
            // keys. Each value is a nested dictionary that becomes one document.
            DittoCborSerializable.Dictionary arguments = DittoCborSerializable.buildDictionary()
                    .put("first", DittoCborSerializable.buildDictionary().put("name", "Ada").put("year", 1815).build())
                    .put("second", DittoCborSerializable.buildDictionary().put("name", "Alan").put("year", 1912).build())
                    .build();
            DittoQueryResult inserted = ditto.getStore()
                    .execute("INSERT INTO people DOCUMENTS (:first), (:second)", arguments)
                    .toCompletableFuture().get();
            System.out.println("Inserted ids: " + inserted.getMutatedDocumentIds());

            // ORDER BY year fixes the print order: 1815 sorts before 1912, so Ada prints before
            // Alan.
            DittoQueryResult selected = ditto.getStore()
                    .execute("SELECT * FROM people ORDER BY year")
                    .toCompletableFuture().get();
            for (DittoQueryResultItem item : selected.getItems()) {
                System.out.println(item.getJsonString());
            }
        } finally {
            ditto.close();
        }
    }
}
