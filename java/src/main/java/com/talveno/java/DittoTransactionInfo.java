package com.talveno.java;

import com.talveno.internal.InternalDittoTransactionInfo;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Metadata of a transaction.
 */
public final class DittoTransactionInfo {
    /**
     * Read-only view: every getter forwards to this internal object, which holds the actual
     * values.
     */
    private final @NonNull InternalDittoTransactionInfo implementation;

    /**
     * Package-private, so instances are only created inside com.talveno.java.
     */
    DittoTransactionInfo(final @NonNull InternalDittoTransactionInfo implementation) {
        this.implementation = implementation;
    }

    /**
     * Returns the identifier of the transaction.
     */
    public @NonNull String getId() {
        return implementation.getId();
    }

    /**
     * Returns the identifier (hint) that was passed along with the transaction call.
     */
    public @NonNull String getHint() {
        return implementation.getHint();
    }

    /**
     * Returns whether the transaction was read-only.
     */
    public boolean isReadOnly() {
        return implementation.isReadOnly();
    }
}
