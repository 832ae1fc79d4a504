/*
 * A link between two peers, identified by their keys, with its transport type and a distance in
 * meters that may be null.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoConnection {
    @NonNull String getId();
    @NonNull String getPeer1Key();
    @NonNull String getPeer2Key();
    @NonNull DittoConnectionType getConnectionType();
    @Nullable Double getApproximateDistanceInMeters();
}
