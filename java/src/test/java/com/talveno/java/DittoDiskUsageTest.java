/*
 * Checks disk usage reporting for a small-peers-only instance: reading the current size tree of
 * its persistence directory, observing updated trees as attachments are stored, and confirming
 * that no updates arrive once the observer is closed.
 */
package com.talveno.java;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.talveno.java.DittoTestSupport.next;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoDiskUsageTest {

    @TempDir
    Path directory;


    @Test
    void treeGrowsAfterAnAttachmentAndObserverStopsOnClose() throws Exception {
        // The database lives in a db subdirectory, while the blob files are written beside it, so
        // any growth comes from the stored attachment and not from the source file.
        Ditto ditto = DittoTestSupport.smallPeersOnly(directory.resolve("db"));
        try {
            DittoDiskUsageItem before = ditto.getDiskUsage().getCurrent();
            assertEquals(DittoFileSystemType.DIRECTORY, before.getType());

            BlockingQueue<DittoDiskUsageItem> items = new LinkedBlockingQueue<>();
            AutoCloseable observer = ditto.getDiskUsage().observe(items::add);
            // The observer first delivers the current tree, which must match the size read just
            // before.
            assertEquals(before.getSizeIntBytes(), next(items).getSizeIntBytes());

            byte[] content = new byte[4096];
            // The blocking import stores the 4096-byte file before returning, so the next observed
            // tree already includes it.
            ditto.getStore().newAttachmentBlocking(Files.write(directory.resolve("blob"), content).toString());
            DittoDiskUsageItem after = next(items);
            // For example, if the tree was 10000 bytes before, it must now report at least 14096,
            // and getCurrent must agree with the last pushed value.
            assertTrue(after.getSizeIntBytes() >= before.getSizeIntBytes() + content.length);
            assertEquals(after.getSizeIntBytes(), ditto.getDiskUsage().getCurrent().getSizeIntBytes());
            assertNotNull(after.getChildren());

            observer.close();
            // A second attachment stored after close must produce no update within 300 ms.
            ditto.getStore().newAttachmentBlocking(Files.write(directory.resolve("blob2"), new byte[]{7}).toString());
            assertNull(items.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            ditto.close();
        }
    }
}
