/*
 * Document identifier whose raw value can be any object, shown through both toString and
 * toDebugString. Get by key or by index steps into composite ids and returns a
 * DittoDocumentIdPath.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoDocumentId {
    @Nullable Object getValue();

    @NonNull String toDebugString();

    @NonNull DittoDocumentIdPath get(@NonNull String key);

    @NonNull DittoDocumentIdPath get(int index);

    @Override
    @NonNull String toString();
}
