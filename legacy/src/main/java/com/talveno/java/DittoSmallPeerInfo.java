package com.talveno.java;

import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/** Represents information about the local peer. */
public interface DittoSmallPeerInfo {

    /** Flag to enable/disable sync from this small peer. */
    public boolean isEnabled();

    /* Defines whether the small peer syncs only with the big peer or only with local peers. */
    public DittoSmallPeerInfoSyncScope getSyncScope();

    /**
     * The scope is either BIG_PEER_ONLY or LOCAL_PEER_ONLY. The enum has no value for syncing with
     * both, so choosing one excludes the other. The argument must not be null. Read the current
     * choice back with getSyncScope.
     */
    public void setSyncScope(@NonNull DittoSmallPeerInfoSyncScope syncScope);

    /** Any metadata to be sent to the big peer as additional properties of this small peer. */
    public @NonNull Map<@NonNull String, @Nullable ?> getMetadata();

    /**
     * Sets additional metadata for small peers. If an element of metadata requires updating, this
     * must be replaced in full in a single {@code Map}.
     */
    public void setMetadata(@NonNull Map<String, @Nullable ?> metadata)
            throws DittoError.FatalError, DittoError.ValidationError;

    /**
     * Any metadata to be sent to the big peer as additional properties of this small peer.
     *
     * @return The JSON string representation of this {@code metadata}.
     */
    public @NonNull String getMetadataJsonString();

    /**
     * Sets additional metadata for small peers. If an element of metadata requires updating, this
     * must be replaced in full in a single {@code Map}.
     *
     * @throws DittoError.ValidationError If {@code metadataJson} is invalid.
     */
    public void setMetadataJsonString(@NonNull String metadataJson)
            throws DittoError.FatalError, DittoError.ValidationError;
}
