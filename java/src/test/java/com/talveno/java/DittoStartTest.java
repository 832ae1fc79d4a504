/*
 * Checks that the factory builds an instance from a config, creates the persistence directory when
 * it is missing, reports the directory and config back, and stores the device name. It also checks
 * that the factory refuses a persistence path that is already a regular file.
 */
package com.talveno.java;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoStartTest {

    @TempDir
    Path directory;

    @Test
    void createsReadsBackAndCloses() {
        // The db path does not exist yet; the isDirectory check shows the factory created it.
        File persistence = directory.resolve("db").toFile();
        DittoConfig config = new DittoConfig.Builder("start")
                .persistenceDirectory(persistence)
                .build();

        Ditto ditto = DittoFactory.create(config);
        assertTrue(persistence.isDirectory());
        // The reported directory is the absolute path string of the configured one, and the config
        // reads back as equal.
        assertEquals(persistence.getAbsolutePath(), ditto.getAbsolutePersistenceDirectory());
        assertEquals(config, ditto.getConfig());

        ditto.setDeviceName("kitchen tablet");
        assertEquals("kitchen tablet", ditto.getDeviceName());
        ditto.close();
    }

    @Test
    void refusesAPersistenceDirectoryThatIsAFile() throws Exception {
        // A regular file already occupies the path that the config names as the persistence
        // directory.
        File file = Files.createFile(directory.resolve("taken")).toFile();
        DittoConfig config = new DittoConfig.Builder("start").persistenceDirectory(file).build();

        // The constructor declares no exception, so the refusal arrives as a plain Exception type.
        Exception refused = assertThrows(Exception.class, () -> DittoFactory.create(config));
        // The cast means any exception other than a StoreException also fails the test; the reason
        // must be FailedToInitializeDittoDirectory.
        assertInstanceOf(DittoException.StoreExceptionReason.FailedToInitializeDittoDirectory.class,
                ((DittoException.StoreException) refused).getReason());
    }
}
