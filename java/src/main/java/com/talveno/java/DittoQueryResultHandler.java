package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Functional interface for handling query results.
 *
 * @param <R> The return type of the handler
 */
@FunctionalInterface
public interface DittoQueryResultHandler<R> {
  /**
   * Apply the handler to a query result.
   *
   * @param result The query result to process
   * @return The processed result
   * @throws Exception if processing fails
   */
  R apply(@NonNull DittoQueryResult result) throws Exception;
}
