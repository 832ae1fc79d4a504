package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Listener interface for receiving change notifications when query results change.
 *
 * <p>This interface provides callbacks to notify when the live query has changed and returns
 * information about what has changed.
 */
@FunctionalInterface
public interface DittoChangeListenerWithDiff {
  /**
   * Called when the query results have changed.
   *
   * @param queryResult The updated query result
   * @param diff Information about what changed in the results
   */
  void onChange(@NonNull DittoQueryResult queryResult, @NonNull DittoDiff diff);
}
