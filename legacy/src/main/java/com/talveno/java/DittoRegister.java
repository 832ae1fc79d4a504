package com.talveno.java;

import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Represents a LWW-register data type.
 *
 * <p>You may use this with CRDT operations, such as INSERT, by passing a register created with
 * {@link #createWithValue(Object)} as a query argument.
 *
 * <p>For example, consider the following DQL statement:
 *
 * <pre>{@code INSERT INTO pizzas DOCUMENTS (:dittoPizza)}</pre>
 *
 * <p>The corresponding {@code dittoPizza} query argument can be built with {@link
 * #createWithValue(Object)}.
 */
public interface DittoRegister {

    /** Returns the value held by this register. */
    @Nullable Object getValue();

    /** @returns The string value if this is a {@link String} field, null otherwise. */
    @Nullable String getStringOrNull();

    /** @returns The boolean value if this is a {@link Boolean} field, false otherwise. */
    boolean getBoolean();

    /** @returns The integer value if this is a {@link Integer} field, null otherwise. */
    @Nullable Integer getIntegerOrNull();

    /** @returns The float value if this is a {@link Float} field, null otherwise. */
    @Nullable Float getFloatOrNull();

    /** @returns The double value if this is a {@link Double} field, null otherwise. */
    @Nullable Double getDoubleOrNull();

    /** @returns The array of values if this is a {@link List} field, null otherwise. */
    @Nullable List<@Nullable ?> getListOrNull();

    /** @returns The dictionary value if this is a {@link Map} field, null otherwise. */
    @Nullable Map<@NonNull String, @Nullable ?> getMapOrNull();

    /** Create a register document for setting a CRDT register field. */
    static @NonNull DittoRegister createWithValue(@Nullable Object value) {
        // Wraps the value in a live.ditto.DittoRegister and hands back this package's interface
        // around it, so callers never hold the live.ditto type. A null value is passed straight
        // through. The result is meant to be used as a query argument, e.g. :dittoPizza in an
        // INSERT.
        return new DelegatingJavaDittoRegister(new live.ditto.DittoRegister(value));
    }
}
