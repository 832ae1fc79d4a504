/*
 * Wraps an internal diagnostics object and turns its transport entries into public snapshot
 * wrappers.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoTransportDiagnostics;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoTransportDiagnostics {
    private final @NonNull InternalDittoTransportDiagnostics implementation;

    DittoTransportDiagnostics(@NonNull InternalDittoTransportDiagnostics implementation) {
        this.implementation = implementation;
    }

    /**
     * Builds a fresh array on each call, one snapshot per internal entry, keeping their order.
     */
    public @NonNull DittoTransportSnapshot[] getTransports() {
        return Arrays.stream(implementation.getTransports())
                     .map(DittoTransportSnapshot::new)
                     .toArray(DittoTransportSnapshot[]::new);
    }
}
