/*
 * Presents an internal authentication status to Java code as a read-only view: whether a user is
 * authenticated and the user id, both read from the wrapped status on each call. Equality and
 * hashing pass to that status.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoAuthenticationStatus;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class DittoAuthenticationStatus {

    @NonNull
    private final InternalDittoAuthenticationStatus implementation;

    DittoAuthenticationStatus(@NonNull final InternalDittoAuthenticationStatus implementation) {
        this.implementation = implementation;
    }

    public boolean isAuthenticated() {
        return implementation.isAuthenticated();
    }

    /**
     * Currently authenticated user's id.
     * May be null, e.g. when not authenticated.
     */
    @Nullable
    public String getUserId() {
        return implementation.getUserId();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two statuses are equal exactly when their wrapped internal statuses are; null and other
        // types give false.
        if (obj instanceof DittoAuthenticationStatus) {
            final var other = (DittoAuthenticationStatus) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }
}
