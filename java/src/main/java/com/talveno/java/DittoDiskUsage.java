package com.talveno.java;

import com.talveno.internal.InternalDittoDiskUsage;

import java.util.concurrent.Flow;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Information about disk usage from Ditto SDK.
 */
public final class DittoDiskUsage {

    private final @NonNull InternalDittoDiskUsage<DittoException> implementation;

    DittoDiskUsage(@NonNull InternalDittoDiskUsage<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Current disk usage snapshot.
     */
    @NonNull
    public DittoDiskUsageItem getCurrent() {
        // Converted from the internal item on every call, so repeated calls can give different
        // snapshots.
        return InternalDittoDiskUsageItemJavaInterop.toJava(this.implementation.getItem());
    }

    /**
     * Register for updates on the disk usage to stay informed about its changes over time.
     *
     * @param callback to be called whenever the disk usage updates
     * @return an {@link AutoCloseable} that can be closed to stop observing changes
     */
    @NonNull
    public AutoCloseable observe(@NonNull DittoDiskUsageCallback callback) {
        // Updates keep arriving until the returned handle is closed.
        return InternalDittoDiskUsageJavaInterop.observe(this.implementation, callback);
    }

    /**
     * Observe the disk usage associated with this Ditto instance.
     *
     * @return a {@link Flow.Publisher} of disk usage items
     */
    public Flow.@NonNull Publisher<DittoDiskUsageItem> observe() {
        // Flow-based form of the callback overload.
        return InternalDittoDiskUsageJavaInterop.observe(this.implementation);
    }
}
