/*
 * Tests the process-wide logger settings: the enabled flag, the minimum level, a custom callback
 * and a live log file. It also covers exporting the log to a file and sending messages through a
 * log decorator. Because DittoLogger is static, restore resets the file, the callback and the
 * enabled flag after each test. Each test sets its own minimum level, because restore does not
 * reset it.
 */
package com.talveno.java;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoLoggerTest {

    @TempDir
    Path directory;

    @AfterEach
    void restore() {
        // Clears the log file so that later tests do not write into this test's temporary
        // directory.
        DittoLogger.setLogFile(null);
        DittoLogger.unsetCustomLogCallback();
        DittoLogger.setEnabled(true);
    }

    @Test
    void callbackGetsMessagesAtOrAboveTheLevelAndExportWritesThem() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        DittoLogger.setEnabled(true);
        // With a WARNING threshold, only the e and w calls below reach the callback; the i and d
        // calls are dropped, so exactly two messages arrive.
        DittoLogger.setMinimumLogLevel(DittoLogLevel.WARNING);
        assertEquals(DittoLogLevel.WARNING, DittoLogger.getMinimumLogLevel());
        // Each entry is formatted as the level, a space and the message, so the startsWith checks
        // depend on the level's string form.
        DittoLogger.setCustomLogCallback((level, message) -> received.add(level + " " + message));
        Path logFile = directory.resolve("live.log");
        DittoLogger.setLogFile(logFile.toString());

        DittoLog.e("disk", "full");
        DittoLog.w("net", "slow", new IllegalStateException("timeout"));
        DittoLog.i("net", "connected");
        DittoLog.d("net", "bytes");
        assertEquals(2, received.size());
        assertTrue(received.get(0).startsWith("ERROR") && received.get(0).contains("full"), received.get(0));
        assertTrue(received.get(1).startsWith("WARNING") && received.get(1).contains("slow"), received.get(1));
        // The live log file receives the same two lines the callback saw.
        assertEquals(2, Files.readAllLines(logFile).size());

        // Disabling the logger suppresses even ERROR messages, so the count stays at two.
        DittoLogger.setEnabled(false);
        DittoLog.e("disk", "unseen");
        assertEquals(2, received.size());

        Path export = directory.resolve("log.txt");
        // The export result is converted with toLongData and must equal the size of the written
        // file.
        long bytes = DittoLogger.exportToFileBlocking(export.toString()).toLongData();
        assertEquals(Files.size(export), bytes);
        String exported = Files.readString(export);
        // The export holds what was logged while enabled, but not the message sent while disabled
        // or the debug line below the threshold.
        assertTrue(exported.contains("full") && !exported.contains("unseen") && !exported.contains("bytes"));
    }

    @Test
    void logDecoratorRoutesThroughTheCurrentDecorator() {
        List<String> received = new CopyOnWriteArrayList<>();
        DittoLogger.setEnabled(true);
        // The VERBOSE threshold lets every level through, so both the INFO and the verbose message
        // reach the callback.
        DittoLogger.setMinimumLogLevel(DittoLogLevel.VERBOSE);
        DittoLogger.setCustomLogCallback((level, message) -> received.add(message));

        DittoLogDecorator decorator = DittoLog.getLogDecorator();
        // Setting the current decorator back leaves routing unchanged; a direct decorator.log call
        // and DittoLog.v both end up in the callback.
        DittoLog.setLogDecorator(decorator);
        decorator.log(DittoLogLevel.INFO, "tag", "through the decorator", null);
        DittoLog.v("tag", "verbose line");
        assertEquals(2, received.size());
        assertTrue(received.get(0).contains("through the decorator"));
        assertFalse(received.get(1).isEmpty());
    }
}
