package com.talveno.java;

import com.talveno.internal.InternalDittoQueryResultItem;
import com.talveno.internal.serialization.InternalDittoCborSerializable;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import java.io.Closeable;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An item in a query result.
 * Note: It is very important that query results are closed once they are finished with
 * in order to release resources held by this object.
 */
public final class DittoQueryResultItem implements Closeable {
    /**
     * Package-private rather than private, so other classes in this package can reach the internal
     * item.
     */
    final @NonNull InternalDittoQueryResultItem<DittoException> implementation;

    DittoQueryResultItem(@NonNull InternalDittoQueryResultItem<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Maps the internal dictionary to the public type on every call. The result is declared
     * non-null.
     */
    public DittoCborSerializable.@NonNull Dictionary getValue() {
        return MappingDittoCborSerializableKt.toJava(this.implementation.getValue());
    }

    /**
     * Whether the cborData has been materialized (provided by the value property)
     * or dematerialized (provided by the cborData property).
     */
    public boolean isMaterialized() {
        // Reports the internal state. materialize and dematerialize move the item between the two
        // forms.
        return this.implementation.isMaterialized();
    }

    /**
     * Returns the materialized CBOR data for the item.
     */
    public DittoCborSerializable.@Nullable Dictionary materialize() throws DittoException {
        // A null internal result passes through as null, so callers must handle a missing
        // dictionary.
        InternalDittoCborSerializable.Dictionary result = implementation.materialize();
        if (result != null) {
            return MappingDittoCborSerializableKt.toJava(result);
        }
        return null;
    }

    /**
     * Dematerialized CBOR data representing the current state of query result item.
     * Clears all references to the materialized data.
     */
    public void dematerialize() {
        this.implementation.dematerialize();
    }

    /**
     * Dematerialized CBOR data representing the current state of query result item.
     */
    public byte [] getCborData() {
        // The array from the internal item is returned as is; nothing is converted here.
        return implementation.cborData();
    }

    /**
     * JSON string representation of current data in the query result.
     */
    public @NonNull String getJsonString() {
        return this.implementation.jsonString();
    }


    /**
     * Failures surface as IOException because this implements Closeable, unlike DittoQueryResult.
     */
    @Override
    public void close() throws IOException {
        this.implementation.close();
    }

    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * Equality follows the wrapped internal item. Null and other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoQueryResultItem item) {
            return this.implementation.equals(item.implementation);
        }
        return false;
    }
}
