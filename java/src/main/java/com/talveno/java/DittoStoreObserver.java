package com.talveno.java;

import com.talveno.internal.InternalDittoStoreObserver;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An interface representing a subscription to run a query, executing a handler
 * every time the results of this query change.
 * <br><br>
 * The subscription remains active until the DittoStoreObserver instance that was returned by
 * {@link DittoStore#registerObserver(String, DittoCborSerializable.Dictionary, DittoChangeListener)} is closed.
 * <br><br>
 * Example:
 * <pre>{@code
 * var observer = ditto.getStore().registerObserver(
 *   "SELECT * FROM collection",
 *   result -> {
 *       // Process the query result
 *   }
 * );
 * }</pre>
 */
public final class DittoStoreObserver implements AutoCloseable {
    /**
     * Query, arguments and closed state are all read from this internal observer.
     */
    private final @NonNull InternalDittoStoreObserver<DittoException> implementation;

    DittoStoreObserver(@NonNull InternalDittoStoreObserver<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * The DQL query this observer was registered for.
     */
    public @NonNull String getQuery() {
        // Reads the query string from the internal observer on every call.
        return this.implementation.getQueryString();
    }

    /**
     * The arguments for the query this observer was registered for.
     */
    public DittoCborSerializable.@Nullable Dictionary getArguments() {
        // Null arguments stay null rather than becoming an empty dictionary. The internal
        // arguments are read once for the check and again for the conversion.
        if (this.implementation.getQueryArguments() != null) {
            return MappingDittoCborSerializableKt.toJava(this.implementation.getQueryArguments());
        }
        return null;
    }

    //region Closeable

    /**
     * Whether this subscription has been cancelled.
     */
    public boolean isClosed() {
        return this.implementation.isClosed();
    }

    /**
     * Closes the observer, canceling the subscription.
     */
    @Override
    public void close() throws DittoException {
        // Ends the subscription. Failures surface as DittoException because this class implements
        // AutoCloseable.
        this.implementation.close();
    }

    //endregion

    //region Object

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    /**
     * Equality follows the wrapped internal observer. Null and other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoStoreObserver observer) {
            return this.implementation.equals(observer.implementation);
        }
        return false;
    }

    //endregion

}
