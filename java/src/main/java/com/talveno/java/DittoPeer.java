package com.talveno.java;

import com.talveno.internal.InternalDittoPeer;
import com.talveno.internal.InternalDittoPeerOs;
import com.talveno.java.serialization.DittoJsonSerializable;
import com.talveno.java.serialization.MappingDittoJsonSerializableKt;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class DittoPeer {


    /**
     * Every accessor, equals, hashCode and toString delegate to this object.
     */
    private final @NonNull InternalDittoPeer implementation;

    DittoPeer(@NonNull InternalDittoPeer implementation) {
        this.implementation = implementation;
    }

    /**
     * The peer to peer transport layer address.
     *
     * @return DittoAddress
     */
    public @NonNull DittoAddress getAddress() {
        // A new DittoAddress is created on each call, so compare results with equals rather than
        // ==.
        return new DittoAddress(this.implementation.getAddress());
    }

    /**
     * An array of the {@link DittoConnection} instances currently open and connected with the peer.
     *
     * @return List<? extends DittoConnection>
     */
    public @NonNull List<? extends @NonNull DittoConnection> getConnections() {
        // A fresh list of new DittoConnection wrappers is built on each call; changing it does not
        // affect the peer.
        return this.implementation.getConnections()
                .stream()
                .map(DittoConnection::new)
                .collect(Collectors.toList());
    }

    /**
     * Name of the peer.
     *
     * @return String
     */
    public @NonNull String getDeviceName() {
        return this.implementation.getDeviceName();
    }

    /**
     * The sdk version of the peer.
     * @return String
     */
    public @Nullable String getDittoSdkVersion() { 
        return this.implementation.getDittoSdkVersion();
    }

    /**
     * Provides a map of peer identity metadata, keyed by the type of identity.
     *
     * @return Map<String, ?>
     */
    public @NonNull Map<@NonNull String, @Nullable ?> getIdentityServiceMetadata() {
        return this.implementation.getIdentityServiceMetadata();
    }

    /**
     * If this is a peer in a different mesh AND there are no channels in common then this is false.
     * In all other cases it is true.
     *
     * @return Boolean
     */
    public @Nullable Boolean isCompatible() {
        // May return null, and unboxing into a boolean then throws a NullPointerException.
        return this.implementation.isCompatible();
    }

    /**
     * A boolean indicating if peer is currently connected to the Ditto server.
     *
     * @return boolean
     */
    public boolean isConnectedToDittoServer() {
        return this.implementation.isConnectedToDittoServer();
    }

    /**
     * Reports the operating system the remote peer is running.
     *
     * @return DittoPeerOs
     */
    public @Nullable DittoPeerOs getOs() {
        // A null operating system stays null instead of being mapped to a DittoPeerOs value.
        final @Nullable InternalDittoPeerOs os = this.implementation.getOs();
        return (os != null) ? MappingDittoPeerOsKt.toJava(os) : null;
    }

    /**
     * Provides a unique peer key.
     *
     * @return String
     */
    public @NonNull String getPeerKey() {
        return this.implementation.getPeerKey();
    }

    /**
     * The metadata stored in DittoPresence.
     *
     * @return DittoJsonSerializable.ObjectValue
     */
    public DittoJsonSerializable.@NonNull ObjectValue getPeerMetadata() {
        return MappingDittoJsonSerializableKt.toJava(this.implementation.getPeerMetadata());
    }

    @Override
    public int hashCode() {
        // Matches equals, since both delegate to the implementation.
        return this.implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. Two wrappers of equal
        // implementations compare equal.
        if (obj instanceof DittoPeer) {
            DittoPeer peer = (DittoPeer) obj;
            return this.implementation.equals(peer.implementation);
        }
        
        return false;
    }

    @Override
    public String toString() {
        return this.implementation.toString();
    }
}
