package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Called once per change, with the full query result as it stands after that change.
 */
@FunctionalInterface
public interface DittoChangeListener {

    /**
     * Called on every change to the query results.
     *
     * @param queryResult The [DittoQueryResult] after the change happened.
     */
    void onChange(@NonNull final DittoQueryResult queryResult);
}
