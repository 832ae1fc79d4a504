package com.talveno.java;

import com.talveno.internal.InternalDittoSync;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A small peer's mechanism to participate in the mesh network allowing the small peer to sync with other small peers.
 */
public final class DittoSync {
    /**
     * All sync state lives in this internal object; this class only adapts types for Java callers.
     */
    private final @NonNull InternalDittoSync<DittoException> implementation;

    DittoSync(@NonNull InternalDittoSync<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Whether this Sync instance is currently running.
     */
    public boolean isActive() {
        return this.implementation.isActive();
    }

    /**
     * A set of active Subscription instances created by this object.
     */
    public @NonNull Set<? extends DittoSyncSubscription> getSubscriptions() {
        return InternalDittoSyncJavaInterop.mapSubscriptionsToJava(this.implementation);
    }

    /**
     * Starts the replication.
     */
    public void start() throws DittoException {
        // May throw DittoException if replication cannot start. stop, by contrast, declares no
        // exception.
        this.implementation.start();
    }

    /**
     * Stops an ongoing replication.
     */
    public void stop() {
        this.implementation.stop();
    }

    /**
     * Instructs Ditto to sync data matching the {@link DittoSyncSubscription} with other peers and returns a
     * {@link DittoSyncSubscription} that can be cancelled to discontinue syncing data with other peers.
     * <br><br>
     * Use this method to register a query <em>without</em> arguments.
     */
    public @NonNull DittoSyncSubscription registerSubscription(@NonNull String query) throws DittoException {
        // Wraps the internal subscription for Java callers. Close the returned subscription to
        // stop syncing this query.
        return InternalDittoSyncSubscriptionJavaInterop.toJava(
                this.implementation.registerSubscription(query)
        );
    }

    /**
     * Instructs Ditto to sync data matching the {@link DittoSyncSubscription} with other peers and returns a
     * {@link DittoSyncSubscription} that can be cancelled to discontinue syncing data with other peers.
     * <br><br>
     * Use this method to register a query <em>with</em> arguments.
     */
    public @NonNull DittoSyncSubscription registerSubscription(
            @NonNull String query,
            DittoCborSerializable.@Nullable Dictionary arguments
    ) throws DittoException {
        // Null arguments are routed to the one-argument overload, so the internal call never
        // receives a null dictionary.
        if (arguments != null) {
            // Non-null arguments are converted to the internal CBOR dictionary before the
            // subscription is registered.
            return InternalDittoSyncSubscriptionJavaInterop.toJava(
                    this.implementation.registerSubscription(query, MappingDittoCborSerializableKt.toInternal(arguments))
            );
        }
        return registerSubscription(query);
    }
}
