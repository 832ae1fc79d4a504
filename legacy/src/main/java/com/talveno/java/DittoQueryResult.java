/*
 * A query result holding a list of result items and a set of mutated document ids. The result is
 * Closeable, and its close is declared to throw IOException, so callers must handle or rethrow
 * that exception, for example in try-with-resources.
 */
package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoQueryResult extends Closeable {

	public @NonNull List<? extends DittoQueryResultItem> getItems();

	public @NonNull Set<? extends DittoDocumentId> getMutatedDocumentIds();

	@Override
	public void close() throws IOException;
}
