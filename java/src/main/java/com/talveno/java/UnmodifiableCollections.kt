package com.talveno.java

import java.util.Collections

/**
 * Maps every element and returns a copy that callers cannot modify. Later changes to the receiver
 * are not reflected in the result.
 */
internal inline fun <T, R> List<T>.toUnmodifiableList(transform: (T) -> R): List<R> =
    Collections.unmodifiableList(map(transform))

/**
 * Keeps the keys and maps every entry to its new value. The copy keeps the receiver's iteration
 * order and cannot be modified.
 */
internal inline fun <K, V, R> Map<out K, V>.toUnmodifiableMap(transform: (Map.Entry<K, V>) -> R): Map<K, R> =
    Collections.unmodifiableMap(mapValues(transform))

/**
 * Maps every element into a new set. Elements that map to equal values collapse into one, so the
 * result can be smaller than the receiver.
 */
internal inline fun <T, R> Set<T>.toUnmodifiableSet(transform: (T) -> R): Set<R> =
    Collections.unmodifiableSet(mapTo(LinkedHashSet(size), transform))
