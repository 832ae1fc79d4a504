package com.talveno.java;

import com.talveno.internal.InternalDittoDiffer;

import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Computes changes to a list of query result items over time.
 */
public class DittoDiffer implements AutoCloseable {

    /**
     * Holds state between calls: each diff compares against the items from the previous call.
     */
    final @NonNull InternalDittoDiffer<DittoException> implementation;

    /*package*/ DittoDiffer(@NonNull InternalDittoDiffer<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Compute the changes between the previously given items and these ones.
     */
    public DittoDiff diff(List<? extends DittoQueryResultItem> items) {
        // Each item is converted to its internal form before diffing; a null list throws
        // NullPointerException when it is streamed.
        return InternalDittoDiffJavaInterop.toJava(
            this.implementation.diff(items.stream()
                .map(InternalDittoQueryResultItemJavaInterop::toInternal).toList())
        );
    }

    @Override
    public void close() throws Exception {
        // Delegates to the internal differ; use try-with-resources.
        this.implementation.close();
    }
}
