/*
 * Extracts the Kotlin UInt from a DittoUInt; any implementation other than DelegatingDittoUInt
 * fails with IllegalStateException.
 */
@file:JvmName("DelegatingDittoUIntKt")

package com.talveno.java

fun DittoUInt.toKotlinUInt(): UInt {
    return when (this) {
        is DelegatingDittoUInt -> this.value
        else -> error("DittoUInt can't be subclassed!")
    }
}
