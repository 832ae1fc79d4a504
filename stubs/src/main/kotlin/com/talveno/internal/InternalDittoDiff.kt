// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS

/** Indexes of insertions and updates are in the new list, of deletions in the old one. */
class InternalDittoDiff internal constructor(
    val insertions: Set<Int>,
    val deletions: Set<Int>,
    val updates: Set<Int>,
    val moves: List<Move>,
) {
    data class Move(val from: Int, val to: Int)
}

/**
 * Compares each list of items with the list of the previous call (empty at first), matching documents by `_id`:
 * - deletions: old indexes whose `_id` is gone;
 * - insertions: new indexes whose `_id` is new;
 * - updates: new indexes whose `_id` was there with another value;
 * - moves: (old index, new index) of each kept document whose position among the kept documents changed.
 */
class InternalDittoDiffer<E : Throwable> internal constructor() {
    private var previous: List<Pair<ICS?, ICS.Dictionary>> = emptyList()

    @Synchronized
    fun diff(items: List<InternalDittoQueryResultItem<E>>): InternalDittoDiff {
        val id = ICS.Utf8String("_id")
        val current = items.map { it.document[id] to it.document }
        val oldIndex = previous.withIndex().associate { (index, entry) -> entry.first to index }
        val newIndex = current.withIndex().associate { (index, entry) -> entry.first to index }
        val oldKept = previous.map { it.first }.filter { it in newIndex }
        val newKept = current.map { it.first }.filter { it in oldIndex }
        val diff = InternalDittoDiff(
            insertions = current.indices.filter { current[it].first !in oldIndex }.toSet(),
            deletions = previous.indices.filter { previous[it].first !in newIndex }.toSet(),
            updates = current.indices.filter { i -> oldIndex[current[i].first]?.let { previous[it].second != current[i].second } == true }.toSet(),
            moves = newKept.withIndex().filter { (position, key) -> oldKept[position] != key }
                .map { (_, key) -> InternalDittoDiff.Move(oldIndex.getValue(key), newIndex.getValue(key)) },
        )
        previous = current
        return diff
    }

    @Synchronized
    fun close() {
        previous = emptyList()
    }
}
