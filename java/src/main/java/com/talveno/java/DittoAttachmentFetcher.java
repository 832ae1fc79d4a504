/*
 * Holds an internal attachment fetcher so Java code can stop an ongoing fetch through the
 * Closeable interface, for example with try-with-resources. Closing, equality, hashing and the
 * string form all pass to the wrapped fetcher.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoAttachmentFetcher;

import java.io.Closeable;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoAttachmentFetcher implements Closeable {

    @NonNull
    private final InternalDittoAttachmentFetcher<DittoException> implementation;

    DittoAttachmentFetcher(@NonNull final InternalDittoAttachmentFetcher<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Stops the fetch operation.
     */
    @Override
    public void close() throws IOException {
        implementation.close();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Wrappers match when their internal fetchers are equal; null or any other type gives
        // false.
        if (obj instanceof DittoAttachmentFetcher) {
            final var other = (DittoAttachmentFetcher) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    /**
     * @return String representation with useful information for logging.
     */
    @Override
    public String toString() {
        return implementation.toString();
    }
}
