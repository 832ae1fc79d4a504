/*
 * Declares the two query-execution entry points, with or without a CBOR argument dictionary, each
 * completing asynchronously with a query result.
 */
package com.talveno.java;

import com.talveno.java.serialization.DittoCborSerializable;

import java.util.concurrent.CompletionStage;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Both the store and a transaction implement this, so query code can target either.
 */
public interface DittoQueryExecuting {
    /**
     * Execute a query without arguments.
     */
    @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query);

    /**
     * Execute a query passing arguments.
     */
    @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query, DittoCborSerializable.@NonNull Dictionary arguments);
}
