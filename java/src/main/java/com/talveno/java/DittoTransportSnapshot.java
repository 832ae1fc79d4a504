/*
 * Wraps an internal transport snapshot, passing the connection type through directly and getting
 * the four connection-state arrays as Java long arrays from an interop helper. Equality and
 * hashing delegate to the wrapped object, so two wrappers match when their internal snapshots do.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoTransportSnapshot;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoTransportSnapshot {
    private final @NonNull InternalDittoTransportSnapshot implementation;

    DittoTransportSnapshot(@NonNull InternalDittoTransportSnapshot implementation) {
        this.implementation = implementation;
    }

    public @NonNull String getConnectionType() {
        return implementation.getConnectionType();
    }

    /**
     * Each state getter returns whatever long array the interop helper produces for that state.
     */
    public long @NonNull [] getConnecting() {
        return InternalDittoTransportSnapshotJavaInterop.getConnectingLongArray(implementation);
    }

    public long @NonNull [] getConnected() {
        return InternalDittoTransportSnapshotJavaInterop.getConnectedLongArray(implementation);
    }

    public long @NonNull [] getDisconnecting() {
        return InternalDittoTransportSnapshotJavaInterop.getDisconnectingLongArray(implementation);
    }

    public long @NonNull [] getDisconnected() {
        return InternalDittoTransportSnapshotJavaInterop.getDisconnectedLongArray(implementation);
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-snapshot argument falls through to false, since instanceof rejects null.
        if (obj instanceof DittoTransportSnapshot snapshot) {
            return implementation.equals(snapshot.implementation);
        }
        return false;
    }
}
