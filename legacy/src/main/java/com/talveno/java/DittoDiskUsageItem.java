/*
 * One node of a disk usage tree: a file system type, a path, a size in bytes held as an int, and
 * child items in a list that may be null.
 */
package com.talveno.java;

import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoDiskUsageItem {
    @NonNull DittoFileSystemType getType();

    @NonNull String getPath();

    int getSizeIntBytes();

    @Nullable List<? extends DittoDiskUsageItem> getChildren();
}
