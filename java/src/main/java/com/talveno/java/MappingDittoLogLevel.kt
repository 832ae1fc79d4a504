/*
 * Converts log levels between internal and public Java enums by same-named constants in both
 * directions, ERROR through VERBOSE. The file-level JvmName makes Java callers see these functions
 * as static methods of MappingDittoLogLevel.
 */
@file:JvmName("MappingDittoLogLevel")

package com.talveno.java

import com.talveno.internal.InternalDittoLogLevel

fun InternalDittoLogLevel.toJava() = when (this) {
    InternalDittoLogLevel.ERROR -> DittoLogLevel.ERROR
    InternalDittoLogLevel.WARNING -> DittoLogLevel.WARNING
    InternalDittoLogLevel.INFO -> DittoLogLevel.INFO
    InternalDittoLogLevel.DEBUG -> DittoLogLevel.DEBUG
    InternalDittoLogLevel.VERBOSE -> DittoLogLevel.VERBOSE
}

fun DittoLogLevel.toInternal() = when (this) {
    DittoLogLevel.ERROR -> InternalDittoLogLevel.ERROR
    DittoLogLevel.WARNING -> InternalDittoLogLevel.WARNING
    DittoLogLevel.INFO -> InternalDittoLogLevel.INFO
    DittoLogLevel.DEBUG -> InternalDittoLogLevel.DEBUG
    DittoLogLevel.VERBOSE -> InternalDittoLogLevel.VERBOSE
}
