@file:JvmName("InternalDittoDiffJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoDiff

/**
 * Builds a new DittoDiff wrapper on every call.
 */
internal fun InternalDittoDiff.toJava() = DittoDiff(this)

internal fun InternalDittoDiff.Move.toJava() = DittoDiff.Move(this)
