package com.talveno.java;

import com.talveno.internal.InternalDittoQueryResult;
import com.talveno.java.serialization.DittoCborSerializable;

import java.util.List;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * The representation of a query / statement result.
 * Note: It is very important that query results are closed once they are finished with
 * in order to release resources held by this object.
 */
public final class DittoQueryResult implements AutoCloseable {
    /**
     * This internal result holds the resources that only close releases.
     */
    private final @NonNull InternalDittoQueryResult<DittoException> implementation;

    DittoQueryResult(@NonNull InternalDittoQueryResult<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * All items represents either a query result or a resulting CRDT document from an INSERT statement.
     * List of query result items.
     */
    public @NonNull List<? extends DittoQueryResultItem> getItems() {
        // The interop layer maps the items on every call. Each returned item is Closeable on its
        // own.
        return InternalDittoQueryResultJavaInterop.mapItemsToJava(this.implementation);
    }

    /**
     * Contains all mutated document's "_id"s for both remote and local mutations.
     * This can be used downstream for notifying the UI to update specific documents based on their IDs.
     */
    public @NonNull Set<? extends DittoCborSerializable> getMutatedDocumentIds() {
        return InternalDittoQueryResultJavaInterop.mapMutatedDocumentIdsToJava(this.implementation);
    }

    /**
     * Closes the query result object.
     */
    @Override
    public void close() throws DittoException {
        // Failures here surface as DittoException, not IOException, because this class implements
        // AutoCloseable rather than Closeable.
        this.implementation.close();
    }

    /**
     * Whether the query result has been closed.
     */
    public boolean isClosed() {
        // Reads the closed state from the internal result.
        return this.implementation.isClosed();
    }
}
