package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Specific item (document) within a query result.
 */
public interface DittoQueryResultItem extends Closeable {

    /**
     * Document data in plain Java object form, represented as string-keyed
     * {@link Map}s and {@link java.util.List}s pointing to values: strings, numbers, booleans, or
     * nulls.
     */
    public @NonNull Map<@NonNull String, @Nullable ?> getValue();

    /**
     * Whether the item has been materialized, in which case all methods available. If not, then
     * access to values is restricted to {@link #getJsonString()} and {@link #getCborData()}.
     *
     * <p>Note: The final application should call {@link #materialize()} when working with query
     * item data directly e.g. using accessors like {@link #getValue()}.
     */
    public boolean isMaterialized();

    /**
     * Materialize the query result item so that the {@link #getValue()} method is available.
     *
     * @returns The document data of this item.
     */
    public @Nullable Map<@NonNull String, @Nullable ?> materialize() throws DittoError;

    /**
     * Dematerialize the query result item so that only the {@link #getJsonString()} and {@link
     * #getCborData()} methods are available.
     */
    public void dematerialize();

    /** Document data as CBOR bytes. */
    public byte[] getCborData();

    /** Document data as a JSON string. */
    public @NonNull String getJsonString();

    /**
     * Closes the query result item and releases its resources.
     */
    @Override
    public void close() throws IOException;
}
