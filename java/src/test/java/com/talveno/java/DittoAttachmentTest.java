/*
 * Tests attachments end to end against a Ditto from DittoTestSupport.smallPeersOnly, opened in a
 * fresh temporary directory before each test and closed after it. One test stores a file, embeds
 * the attachment in a document, reads back its token, fetches it through a handler that stalls
 * until the test releases it, and copies it out. The other test fetches a token made by a separate
 * store.
 */
package com.talveno.java;

import com.talveno.java.serialization.DittoCborSerializable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static com.talveno.java.DittoTestSupport.await;
import static com.talveno.java.DittoTestSupport.failure;
import static com.talveno.java.DittoTestSupport.next;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoAttachmentTest {

    @TempDir
    Path directory;

    private Ditto ditto;
    private DittoStore store;

    @BeforeEach
    void create() {
        ditto = DittoTestSupport.smallPeersOnly(directory.resolve("db"));
        store = ditto.getStore();
    }

    @AfterEach
    void close() {
        ditto.close();
    }

    @Test
    void storesFetchesAndCopiesAnAttachment() throws Exception {
        byte[] content = "a picture of a cat".getBytes(StandardCharsets.UTF_8);
        Path file = Files.write(directory.resolve("cat.txt"), content);
        DittoAttachment attachment = await(store.newAttachment(file.toString(),
                DittoCborSerializable.buildDictionary().put("name", "cat.txt").build()));
        // The length is an unsigned DittoULong, so it is compared as a BigInteger.
        assertEquals(BigInteger.valueOf(content.length), attachment.getLength().toBigInteger());
        assertArrayEquals(content, attachment.getData());

        // The attachment object goes straight into the document. Reading the document back yields
        // a token with the same id and the metadata given at creation.
        await(store.execute("INSERT INTO pets DOCUMENTS (:pet)", DittoCborSerializable.buildDictionary()
                .put("pet", DittoCborSerializable.buildDictionary().put("_id", "tom").put("photo", attachment).build())
                .build()));
        DittoQueryResult result = await(store.execute("SELECT * FROM pets"));
        DittoAttachmentToken token = result.getItems().get(0).getValue().get("photo").asAttachmentToken();
        assertEquals(attachment.getId(), token.getId());
        assertEquals("cat.txt", token.getMetadata().get("name").asString());

        DittoAttachment copy = fetchResumedBySignals(content.length, handler -> store.fetchAttachment(token, handler));
        assertArrayEquals(content, copy.getData());

        byte[] dogContent = "a picture of a dog".getBytes(StandardCharsets.UTF_8);
        DittoAttachment dog = store.newAttachmentBlocking(new ByteArrayInputStream(dogContent));
        // fetchAttachment also accepts a plain map with the token's fields. Its len value is the
        // byte count that the last progress value must match.
        Map<String, Object> dogToken = Map.of("_type", "attachment", "id", dog.getId(), "len", (long) dogContent.length, "meta", Map.of());
        assertArrayEquals(dogContent, fetchResumedBySignals(dogContent.length, handler -> store.fetchAttachment(dogToken, handler)).getData());

        Path target = directory.resolve("out.txt");
        copy.copyToPath(target.toString());
        assertArrayEquals(content, Files.readAllBytes(target));
        // A second copy to the existing path fails with a StoreException whose reason is
        // AttachmentCopyTargetAlreadyExists, so copyToPath does not overwrite.
        DittoException exists = assertThrows(DittoException.class, () -> copy.copyToPath(target.toString()));
        assertInstanceOf(DittoException.StoreExceptionReason.AttachmentCopyTargetAlreadyExists.class,
                ((DittoException.StoreException) exists).getReason());
    }

    /**
     * Fetches with a handler whose resume signal the test completes: the fetch holds at each event until then.
     */
    private DittoAttachment fetchResumedBySignals(long length,
            Function<DittoAttachmentFetchProgressHandler, CompletionStage<DittoAttachmentFetchResult>> fetch) throws Exception {
        // The handler may run on another thread, so both collections are concurrent.
        List<Long> progress = new CopyOnWriteArrayList<>();
        BlockingQueue<CompletableFuture<Void>> signals = new LinkedBlockingQueue<>();
        CompletionStage<DittoAttachmentFetchResult> fetching = fetch.apply((downloaded, total) -> {
            progress.add(downloaded.toLongData());
            CompletableFuture<Void> signal = new CompletableFuture<>();
            signals.add(signal);
            return signal;
        });
        // The fetch is held: no second signal arrives within 200 ms, the fetch is unfinished, and
        // it is the store's only active fetcher.
        CompletableFuture<Void> first = next(signals);
        assertNull(signals.poll(200, TimeUnit.MILLISECONDS));
        assertFalse(fetching.toCompletableFuture().isDone());
        assertEquals(1, store.getAttachmentFetchers().size());
        // Releasing the first event lets a second one arrive, and releasing that one lets the
        // fetch finish, so exactly two events are expected here.
        first.complete(null);
        next(signals).complete(null);
        DittoAttachment attachment = await(fetching).asCompleted().getAttachment();
        assertTrue(store.getAttachmentFetchers().isEmpty());
        // The last progress value is the full length, for example 18 for "a picture of a cat".
        // Once done, the fetcher has left the store's list.
        assertEquals(length, progress.get(progress.size() - 1));
        return attachment;
    }

    @Test
    void tokenFromAnotherStoreIsNotFound() throws Exception {
        DittoAttachmentToken token;
        Ditto other = DittoTestSupport.smallPeersOnly(directory.resolve("other"));
        try {
            DittoAttachment attachment = other.getStore()
                    .newAttachmentBlocking(Files.write(directory.resolve("a"), new byte[]{1, 2}).toString());
            // The token comes from putting the attachment into a dictionary and reading the entry
            // back, without inserting any document.
            token = DittoCborSerializable.buildDictionary().put("a", attachment).build().get("a").asAttachmentToken();
        } finally {
            other.close();
        }

        // The attachment exists only in the other instance's store, so this fetch fails with the
        // reason AttachmentNotFound.
        DittoException missing = failure(store.fetchAttachment(token));
        assertInstanceOf(DittoException.StoreExceptionReason.AttachmentNotFound.class,
                ((DittoException.StoreException) missing).getReason());
    }
}
