package com.talveno.java;

import com.talveno.internal.InternalDittoConnectionRequest;

import java.util.Collections;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Information about a pending new connection.
 *
 * Properties can be used to accept or deny a given connection with
 * {@link DittoConnectionRequestAuthorization#ALLOW} or {@link DittoConnectionRequestAuthorization#DENY}.
 */
public final class DittoConnectionRequest {

    /**
     * Parameterised with DittoException, the exception type the internal request uses for this
     * package.
     */
    private final @NonNull InternalDittoConnectionRequest<DittoException> implementation;

    DittoConnectionRequest(@NonNull InternalDittoConnectionRequest<DittoException> implementation) {
        this.implementation = implementation;
    }

    @NonNull
    InternalDittoConnectionRequest<DittoException> getImplementation() {
        return this.implementation;
    }

    /**
     * Id of the peer trying to open a connection
     */
    @NonNull
    public String getPeerKey() {
        return this.implementation.getPeerKey();
    }

    /**
     * Attributes of the peer trying to open a connection
     */
    @NonNull
    public Map<@NonNull String, @Nullable ?> getPeerMetadata() {
        // Read-only view: put or remove throws UnsupportedOperationException. It is a view, not a
        // copy, so it reflects the map underneath.
        return Collections.unmodifiableMap(this.implementation.getPeerMetadata());
    }

    /**
     * Attributes of the peer trying to open a connection as a JSON document
     */
    @NonNull
    public String getPeerMetadataJson() {
        // Same metadata as getPeerMetadata, serialised to a JSON string.
        return this.implementation.getPeerMetadataJsonString();
    }

    /**
     * Attributes of the Ditto identity advertised by the peer trying to open a connection
     */
    @NonNull
    public Map<@NonNull String, @Nullable ?> getIdentityServiceMetadata() {
        // Read-only view, like getPeerMetadata.
        return Collections.unmodifiableMap(this.implementation.getIdentityServiceMetadata());
    }

    /**
     * Attributes of the Ditto Identity advertised by the peer trying to open a connection as a JSON document
     */
    @NonNull
    public String getIdentityServiceMetadataJson() {
        return this.implementation.getIdentityServiceMetadataJsonString();
    }

    /**
     * Type of connection used by the given connection request
     */
    @NonNull
    public DittoConnectionType getConnectionType() {
        // Mapped through MappingDittoConnectionTypeKt, not through DittoConnectionType.of.
        return MappingDittoConnectionTypeKt.toJava(this.implementation.getConnectionType());
    }

    /**
     * See {@link InternalDittoConnectionRequest#hashCode}.
     */
    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * See {@link InternalDittoConnectionRequest#equals}.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or any other type yields false.
        if (obj instanceof DittoConnectionRequest) {
            var other = (DittoConnectionRequest) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }
}
