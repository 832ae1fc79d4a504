package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents information about transport status.
 *
 * <p>Each record held is a counter of transport connections bucketed by their current lifecycle
 * state.
 */
public interface DittoTransportSnapshot {
    /**
     * Type of transport this snapshot describes.
     */
    public @NonNull String getConnectionType();

    /**
     * Array of not-yet connected peer connections with given transport.
     */
    public long @NonNull [] getConnecting();

    /**
     * Array of currently connected peer connections with given transport.
     */
    public long @NonNull [] getConnected();

    /**
     * Array of peer connections being shut down with given transport.
     */
    public long @NonNull [] getDisconnecting();

    /**
     * Array of peer connections that were closed with given transport.
     */
    public long @NonNull [] getDisconnected();
}
