package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Defines a live query. Whenever its query matches changed data, its event handler is called.
 *
 * <p>Register a store observer with {@link DittoStore#registerObserver(String,
 * DittoChangeListener)}.
 */
public interface DittoStoreObserver extends Closeable {

    /** Gets the DQL query string of this observer. */
    public @NonNull String getQuery();

    /**
     * Gets the arguments of the DQL query of this observer.
     *
     * @see DittoStoreObserver#getQuery()
     */
    public @Nullable Map<@NonNull String, @Nullable ?> getArguments();

    /** Whether this observer is closed. */
    public boolean isClosed();

    /** Closes this observer. No new events are dispatched for its query. */
    @Override
    public void close() throws IOException;
}
