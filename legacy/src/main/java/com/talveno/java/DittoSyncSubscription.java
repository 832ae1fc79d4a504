package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A sync subscription states which data from the mesh should be synced with local peers.
 *
 * <p>Register a sync subscription with {@link DittoSync#registerSubscription(String)} or {@link
 * DittoSync#registerSubscription(String, Map)}.
 */
public interface DittoSyncSubscription extends Closeable {

    /** Gets the DQL query string of this subscription. */
    public @NonNull String getQuery();

    /**
     * Gets the arguments of the DQL query of this subscription.
     *
     * @see #getQuery()
     */
    public @Nullable Map<@NonNull String, @Nullable ?> getArguments();

    /** Whether this sync subscription is closed. */
    public boolean isClosed();

    /**
     * Closes this subscription.
     */
    @Override
    public void close() throws IOException;
}
