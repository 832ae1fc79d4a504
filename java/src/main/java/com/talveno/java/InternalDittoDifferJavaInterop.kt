@file:JvmName("InternalDittoDifferJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoDiffer

/**
 * Builds a new DittoDiffer wrapper on every call. Closing the wrapper closes this differ.
 */
internal fun InternalDittoDiffer<DittoException>.toJava() = DittoDiffer(this)
