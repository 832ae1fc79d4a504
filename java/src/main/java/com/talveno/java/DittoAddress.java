/*
 * Wraps an internal address so Java callers can compare, hash and print it, with all three passed
 * straight to the wrapped object.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoAddress;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoAddress {

    @NonNull
    private final InternalDittoAddress implementation;

    DittoAddress(@NonNull final InternalDittoAddress implementation) {
        this.implementation = implementation;
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type gives false, since instanceof is false for null; two wrappers
        // over equal internal addresses are equal.
        if (obj instanceof DittoAddress) {
            final var other = (DittoAddress) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return implementation.toString();
    }
}
