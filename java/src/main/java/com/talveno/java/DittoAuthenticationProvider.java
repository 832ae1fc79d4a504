/*
 * Wraps an internal authentication provider and offers two static factories, custom by name and
 * development, each building a new internal provider and wrapping it. Equality and hashing pass to
 * that provider, so two wrappers built from equal providers match.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoAuthenticationProvider;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * The class is not final, but equals is final, so a subclass still compares only by the wrapped
 * provider.
 */
public class DittoAuthenticationProvider {

    @NonNull
    private final InternalDittoAuthenticationProvider implementation;

    DittoAuthenticationProvider(@NonNull final InternalDittoAuthenticationProvider implementation) {
        this.implementation = implementation;
    }

    @NonNull
    InternalDittoAuthenticationProvider getImplementation() {
        return implementation;
    }

    /**
     * Custom auth provider, set to a specific auth provider name.
     */
    @NonNull
    public static DittoAuthenticationProvider custom(@NonNull String name) {
        // The name is passed on as given; no check on it is made here.
        return new DittoAuthenticationProvider(InternalDittoAuthenticationProvider.custom(name));
    }

    /**
     * Auth provider to be used in `development` environments.
     */
    @NonNull
    public static DittoAuthenticationProvider development() {
        return new DittoAuthenticationProvider(InternalDittoAuthenticationProvider.development());
    }

    /**
     * @return String representation with useful information for logging
     */
    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Returns the hash.
     */
    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    final public boolean equals(Object obj) {
        if (obj instanceof DittoAuthenticationProvider) {
            final var other = (DittoAuthenticationProvider) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }
}
