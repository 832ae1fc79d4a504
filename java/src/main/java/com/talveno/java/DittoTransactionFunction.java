/*
 * Block passed to the store's transaction methods; it receives the transaction and completes with
 * a Commit or Rollback result.
 */
package com.talveno.java;

import java.util.concurrent.CompletionStage;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Function used for running transactions.
 */
@FunctionalInterface
public interface DittoTransactionFunction<T> {
    @NonNull CompletionStage<DittoTransaction.Result<T>> onTransaction(@NonNull DittoTransaction transaction);
}
