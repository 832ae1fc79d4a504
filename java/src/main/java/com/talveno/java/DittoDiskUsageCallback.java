package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Called with each disk usage update when registered by
 * {@link DittoDiskUsage#observe(DittoDiskUsageCallback)}.
 */
@FunctionalInterface
public interface DittoDiskUsageCallback {
    /**
     * Called once for each disk usage update until the handle from observe is closed.
     */
    void onUpdate(@NonNull DittoDiskUsageItem item);
}
