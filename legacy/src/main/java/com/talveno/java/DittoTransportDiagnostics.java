package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Represents a set of transport-related diagnostics reported by Ditto. */
public interface DittoTransportDiagnostics {

    /**
     * Snapshot of diagnostics across all transports. Each item corresponds to a single transport.
     */
    public @NonNull DittoTransportSnapshot[] getTransports();
}
