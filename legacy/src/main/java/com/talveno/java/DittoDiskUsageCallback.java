/*
 * Single-method callback that receives each disk usage update item.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoDiskUsageCallback {
    void onUpdate(@NonNull DittoDiskUsageItem item);
}
