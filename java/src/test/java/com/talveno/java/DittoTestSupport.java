/*
 * Builds Ditto instances whose files live in a test's temporary directory, one syncing with small
 * peers only and one pointed at a server URL. It also turns the SDK's asynchronous stages and
 * observer queues into blocking calls bounded at ten seconds. failure builds on await, because a
 * failed stage surfaces from join wrapped in CompletionException.
 */
package com.talveno.java;

import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Shared by the tests: a Ditto on a temporary directory, and waiting on the SDK's stages.
 */
final class DittoTestSupport {

    private DittoTestSupport() {
    }

    static Ditto smallPeersOnly(Path directory) {
        return DittoFactory.create(new DittoConfig.Builder("test")
                .persistenceDirectory(directory.toFile())
                .build());
    }

    static Ditto server(Path directory) {
        return DittoFactory.create(new DittoConfig.Builder("test")
                .persistenceDirectory(directory.toFile())
                .serverConnect("wss://sync.localhost")
                .build());
    }

    /**
     * orTimeout fails a stage that never completes after ten seconds, so join throws
     * CompletionException instead of hanging the test run.
     */
    static <T> T await(CompletionStage<T> stage) {
        return stage.toCompletableFuture().orTimeout(10, TimeUnit.SECONDS).join();
    }

    /**
     * The next value an observer delivered, waiting for it a while.
     */
    static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        // A BlockingQueue holds no null elements, so null here can only mean that the ten-second
        // wait ran out.
        T value = queue.poll(10, TimeUnit.SECONDS);
        if (value == null) {
            throw new AssertionError("nothing delivered");
        }
        return value;
    }

    /**
     * The DittoException a stage failed with.
     */
    static DittoException failure(CompletionStage<?> stage) {
        CompletionException thrown = assertThrows(CompletionException.class, () -> await(stage));
        Throwable cause = thrown.getCause();
        if (cause instanceof DittoException) {
            return (DittoException) cause;
        }
        // A timeout also ends here, since its cause is a TimeoutException rather than a
        // DittoException.
        throw new AssertionError("expected a DittoException", cause);
    }
}
