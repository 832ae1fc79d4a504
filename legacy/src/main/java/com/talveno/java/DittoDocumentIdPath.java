/*
 * Navigates inside a document id. Get by key or by index returns a further path, so lookups chain,
 * and the value at the current point is read raw or through typed readers whose results may be
 * null.
 */
package com.talveno.java;

import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoDocumentIdPath {
    @NonNull DittoDocumentIdPath get(@NonNull String key);

    @NonNull DittoDocumentIdPath get(int index);

    @Nullable Object getValue();

    @Nullable String getStringOrNull();

    @Nullable Boolean getBooleanOrNull();

    @Nullable Integer getIntegerOrNull();

    /**
     * List and map results also carry nullable elements, so a null entry inside them is distinct
     * from a null result.
     */
    @Nullable List<@Nullable ?> getListOrNull();

    @Nullable Map<@NonNull String, @Nullable ?> getMapOrNull();
}
