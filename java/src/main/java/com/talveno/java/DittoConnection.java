package com.talveno.java;

import com.talveno.internal.InternalDittoConnection;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Information about an active connection between two peers.
 */
public final class DittoConnection {

    /**
     * Equality, hash and string form all come from this internal connection.
     */
    private final InternalDittoConnection implementation;

    DittoConnection(InternalDittoConnection implementation) {
        this.implementation = implementation;
    }

    /**
     * Id of this connection.
     */
    @NonNull
    public String getId() {
        return this.implementation.getId();
    }

    /**
     * Peer on one end of the connection.
     */
    @NonNull
    public String getPeer1() {
        return this.implementation.getPeer1();
    }

    /**
     * Peer on the other end of the connection.
     */
    @NonNull
    public String getPeer2() {
        return this.implementation.getPeer2();
    }

    /**
     * Type of connection used.
     */
    @NonNull
    public DittoConnectionType getConnectionType() {
        // The internal type is mapped on every call; an internal value with no Java case throws
        // IncompatibleClassChangeError.
        return DittoConnectionType.of(this.implementation.getConnectionType());
    }

    /**
     * See {@link InternalDittoConnection#hashCode}.
     */
    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * See {@link InternalDittoConnection#equals}.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or any other type yields false.
        if (obj instanceof DittoConnection) {
            var other = (DittoConnection) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    /**
     * See {@link InternalDittoConnection#toString}.
     */
    @Override
    public String toString() {
        return this.implementation.toString();
    }
}
