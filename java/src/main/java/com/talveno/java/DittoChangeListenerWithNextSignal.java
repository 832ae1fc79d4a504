package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Unlike DittoChangeListener, this also receives a resume signal for the subscription, alongside
 * each result.
 */
@FunctionalInterface
public interface DittoChangeListenerWithNextSignal {

    /**
     * Called on every change to the query results.
     *
     * @param queryResult The [DittoQueryResult] after the change happened.
     * @param resumeSignal Resume signal for subscription.
     */
    void onChange(
        @NonNull final DittoQueryResult queryResult,
        @NonNull final DittoSignalNext resumeSignal
    );
}
