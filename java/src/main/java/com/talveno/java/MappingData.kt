package com.talveno.java

import com.talveno.internal.InternalDittoAttachment

/**
 * Nulls pass through unchanged. The JVM name avoids a clash with the non-null overload, since both
 * erase to the same signature.
 */
@JvmName("nullableToJava")
private fun <T> T?.toJava(): Any? = this?.let { value -> value.toJava() }
/**
 * Arrays, lists, maps and sets are converted recursively, and attachments are wrapped for Java.
 * Every other value is returned as is.
 */
private fun <T : Any> T.toJava(): Any = when (this) {
    is Array<*> -> this.toJava()
    is List<*> -> this.toJava()
    is Map<*, *> -> this.toJava()
    is Set<*> -> this.toJava()
    is InternalDittoAttachment<*> -> this.toJava()
    else -> this
}

@JvmName("nullableToInternal")
private fun <T> T?.toInternal(): Any? = this?.let { value -> value.toInternal() }
private fun <T : Any> T.toInternal(): Any = when (this) {
    is Array<*> -> this.toInternal()
    is List<*> -> this.toInternal()
    is Map<*, *> -> this.toInternal()
    is Set<*> -> this.toInternal()
    is DittoAttachment -> InternalDittoAttachmentJavaInterop.toInternal(this)
    else -> this
}

fun Array<*>.toJava(): Array<Any?> =
    Array(size) { index -> this[index].toJava() }

fun Array<*>.toInternal(): Array<Any?> =
    Array(size) { index -> this[index].toInternal() }

fun List<*>.toJava(): List<*> =
    toUnmodifiableList { value -> value.toJava() }

fun List<*>.toInternal(): List<*> =
    toUnmodifiableList { value -> value.toInternal() }

fun <KEY> Map<KEY, *>.toJava(): Map<KEY, *> =
    toUnmodifiableMap { entry -> entry.value.toJava() }

/**
 * Given its own JVM name because it erases to the same signature as the non-null-value overload
 * below.
 */
@JvmName("wildcardToInternal")
fun <KEY> Map<KEY, *>.toInternal(): Map<KEY, *> =
    toUnmodifiableMap { entry -> entry.value.toInternal() }

// Values of this map are non-null, so each one is mapped without a null check
fun <KEY> Map<KEY, Any>.toInternal(): Map<KEY, Any> =
    toUnmodifiableMap { entry -> entry.value.toInternal() }

fun Set<*>.toJava(): Set<*> =
    toUnmodifiableSet { value -> value.toJava() }

fun Set<*>.toInternal(): Set<*> =
    toUnmodifiableSet { value -> value.toInternal() }
