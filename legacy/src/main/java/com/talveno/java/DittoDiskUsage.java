/*
 * Disk usage, read as a snapshot on demand or pushed to a callback, where the callback
 * registration returns a Closeable handle.
 */
package com.talveno.java;

import java.io.Closeable;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoDiskUsage {
    @NonNull DittoDiskUsageItem getCurrent();

    @NonNull Closeable observe(@NonNull DittoDiskUsageCallback onChange);
}
