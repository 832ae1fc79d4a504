/*
 * Wraps an internal sync subscription and exposes its query string and optional arguments.
 * Cancellation state, closing, equality and hashing are all delegated to the wrapped object.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoSyncSubscription;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import java.io.Closeable;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A declaration to Ditto that indicates replication of documents matching a particular query is desired.
 */
public final class DittoSyncSubscription implements Closeable {
    private final @NonNull InternalDittoSyncSubscription<DittoException> implementation;

    DittoSyncSubscription(@NonNull InternalDittoSyncSubscription<DittoException> implementation) {
        this.implementation = implementation;
    }

    public @NonNull String getQuery() {
        return this.implementation.getQueryString();
    }

    /**
     * A null internal argument dictionary is returned as null; otherwise it is converted to the
     * Java CBOR dictionary type on every call.
     */
    public DittoCborSerializable.@Nullable Dictionary getArguments() {
        if (this.implementation.getQueryArguments() != null) {
            return MappingDittoCborSerializableKt.toJava(this.implementation.getQueryArguments());
        }
        return null;
    }

    /**
     * Whether the subscription has been cancelled.
     */
    public boolean isClosed() {
        return this.implementation.isClosed();
    }

    /**
     * Cancels the subscription.
     */
    @Override
    public void close() throws IOException {
        this.implementation.close();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped subscriptions are equal, which keeps this
        // consistent with hashCode, since that also uses the wrapped object.
        if (obj instanceof DittoSyncSubscription subscription) {
            return this.implementation.equals(subscription.implementation);
        }
        return false;
    }

}
