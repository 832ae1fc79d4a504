/*
 * Describes a connection attempt: the peer's key, its connection type, and two metadata sets, peer
 * and identity service. Each set is offered both as a map with nullable values and as a JSON
 * string.
 */
package com.talveno.java;

import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoConnectionRequest {
    @NonNull
    String getPeerKeyString();

    @NonNull
    Map<@NonNull String, @Nullable ?> getPeerMetadata();

    @NonNull
    String getPeerMetadataJson();

    @NonNull
    Map<@NonNull String, @Nullable ?> getIdentityServiceMetadata();
    
    @NonNull
    String getIdentityServiceMetadataJson();

    @NonNull
    DittoConnectionType getConnectionType();
}
