package com.talveno.java

import java.util.Collections
import java.util.HashSet

private fun <T> nullableToJava(value: T?): Any? = when (value) {
    null -> null
    else -> toJava(value)
}

/**
 * Checked top to bottom, and the first match wins. Any other type, such as a string or number, is
 * returned unchanged. The container branches call back here, so nested values are converted at
 * every depth.
 */
private fun <T> toJava(value: T?): Any? = when (value) {
    // If value is an object array, recursively map into a new array
    is Array<*> -> value.toJava()
    // If value is a list, recursively map
    is List<*> -> value.toJava()
    // If value is a map, recursively map
    is Map<*, *> -> value.toJava()
    // If value is a set, recursively map
    is Set<*> -> value.toJava()
    // If value is attachment, convert it to its Java counterpart.
    is live.ditto.DittoAttachment -> value.toJava()
    // If value is counter, convert it to its Java counterpart.
    is live.ditto.DittoCounter -> value.toJava()
    // If value is a register, convert it to its Java counterpart.
    is live.ditto.DittoRegister -> value.toJava()
    // If value is a document id, convert it to its Java counterpart.
    is live.ditto.DittoDocumentId -> value.toJava()
    else -> value
}

private fun <T> nullableToInternal(value: T?): Any? = when (value) {
    null -> null
    else -> toInternal(value)
}

private fun <T> toInternal(value: T?): Any? = when (value) {
    // If value is an object array, recursively map into a new array
    is Array<*> -> value.toInternal()
    // If value is a list, recursively map
    is List<*> -> value.toInternal()
    // If value is a map, recursively map
    is Map<*, *> -> value.wildcardToInternal()
    // If value is a set, recursively map
    is Set<*> -> value.toInternal()
    // If value is attachment, convert it to its internal counterpart.
    is DittoAttachment -> value.toInternal()
    // If value is counter, convert it to its internal counterpart.
    is DittoCounter -> value.toInternal()
    // If value is a register, convert it to its internal counterpart.
    is DittoRegister -> value.toInternal()
    // If value is a document id, convert it to its internal counterpart.
    is DittoDocumentId -> value.toInternal()
    else -> value
}

// Maps each element of the array into a new array
fun Array<*>.toJava(): Array<Any?> = Array(size) { nullableToJava(this[it]) }

// Maps each element of the array into a new array
fun Array<*>.toInternal(): Array<Any?> = Array(size) { nullableToInternal(this[it]) }

/**
 * The result is read-only, so mutating it from Java throws UnsupportedOperationException.
 */
fun List<*>.toJava(): List<*> = Collections.unmodifiableList(map { nullableToJava(it) })

fun List<*>.toInternal(): List<*> = Collections.unmodifiableList(map { nullableToInternal(it) })

fun <KEY> Map<KEY, *>.toJava(): Map<KEY, *> = Collections.unmodifiableMap(mapValues {
    nullableToJava(it.value)
})

/**
 * This handles maps whose value type is unknown and may include nulls, so each value goes through
 * the null-aware mapper.
 */
fun <KEY> Map<KEY, *>.wildcardToInternal(): Map<KEY, *> = Collections.unmodifiableMap(mapValues {
    nullableToInternal(it.value)
})

fun <KEY> Map<KEY, Any>.toInternal(): Map<KEY, Any?> = Collections.unmodifiableMap(mapValues {
    toInternal(it.value)
})

/**
 * Converted elements are gathered into a HashSet, so order is lost, and two elements that convert
 * to equal values end up as one entry.
 */
fun Set<*>.toJava(): Set<*> = Collections.unmodifiableSet(mapTo(HashSet(size)) { nullableToJava(it) })

fun Set<*>.toInternal(): Set<*> = Collections.unmodifiableSet(mapTo(HashSet(size)) { nullableToInternal(it) })
