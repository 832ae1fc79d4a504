package com.talveno.java;

import com.talveno.internal.InternalDittoSmallPeerInfo;

import java.util.Collections;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Property that stores information about the Small Peer.
 * This private property is _not_ exchanged to other Peers.
 * Can be used for debugging and troubleshooting purposes.
 */
public final class DittoSmallPeerInfo {
    /**
     * Every getter and setter reads or writes through this internal object, so nothing is cached
     * here.
     */
    private final @NonNull InternalDittoSmallPeerInfo<DittoException> implementation;

    DittoSmallPeerInfo(@NonNull InternalDittoSmallPeerInfo<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Specifies if this Small Peer should be considered enabled. If this flag is set to false, this Small
     * Peer will be disconnected and stopped and will not connect to any Peer.
     */
    public boolean isEnabled() {
        return this.implementation.isEnabled();
    }

    /**
     * Specifies if this Small Peer should be considered enabled. If this flag is set to false, this Small
     * Peer will be disconnected and stopped and will not connect to any Peer.
     */
    public void setEnabled(boolean enabled) {
        this.implementation.setEnabled(enabled);
    }

    /**
     * A dictionary of metadata information about this Small Peer
     */
    public @NonNull Map<String, Object> getMetadata() {
        // The returned map rejects writes, so use setMetadata to change metadata. It is a view, so
        // it shows any later change to the map the internal object returned.
        return Collections.unmodifiableMap(this.implementation.getMetadata());
    }

    /**
     * A string representation of a JSON dictionary as a UTF-8 encoded metadata
     * information about this Small Peer.
     */
    public @NonNull String getMetadataJsonString() {
        // Returned straight from the internal object; no parsing or decoding happens here.
        return this.implementation.getMetadataJsonString();
    }

    /**
     * A dictionary of metadata information about this Small Peer
     */
    public void setMetadata(@NonNull Map<String, Object> metadata) throws DittoException.SmallPeerInfoException {
        // The map is passed on unchanged. Metadata that is rejected surfaces as
        // SmallPeerInfoException.
        this.implementation.setMetadata(metadata);
    }

    /**
     * A string representation of a JSON dictionary as a UTF-8 encoded metadata
     * information about this Small Peer.
     */
    public void setMetadataJsonString(@NonNull String jsonString) throws DittoException.SmallPeerInfoException {
        // The JSON text is passed on unchanged. Input that is rejected surfaces as
        // SmallPeerInfoException.
        this.implementation.setMetadataJsonString(jsonString);
    }

    /**
     * Equality, hashCode and toString all follow the wrapped internal object, so they stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DittoSmallPeerInfo other) {
            return this.implementation.equals(other.implementation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    @Override
    public String toString() {
        return this.implementation.toString();
    }
}
