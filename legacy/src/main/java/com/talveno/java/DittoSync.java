package com.talveno.java;

import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The object that allows retrieving the currently-registered subscriptions and registering new
 * ones.
 */
public interface DittoSync {
    /** Returns the currently-registered sync subscriptions. */
    public @NonNull Set<? extends DittoSyncSubscription> getSubscriptions();

    /**
     * Register a sync subscription for a DQL query string.
     *
     * <p>The query must be a valid DQL {@code SELECT} query; otherwise an error is thrown.
     */
    public @NonNull DittoSyncSubscription registerSubscription(@NonNull String query)
            throws DittoError;

    /**
     * Register a sync subscription for a DQL query string with arguments.
     *
     * <p>The query must be a valid DQL {@code SELECT} query and the arguments must fit its
     * placeholders; otherwise an error is thrown.
     *
     * <p>To change the query or its arguments, close the subscription with {@link
     * DittoSyncSubscription#close()} and register a new one.
     */
    public @NonNull DittoSyncSubscription registerSubscription(
            @NonNull String query, @Nullable Map<@NonNull String, @NonNull Object> arguments)
            throws DittoError;
}
