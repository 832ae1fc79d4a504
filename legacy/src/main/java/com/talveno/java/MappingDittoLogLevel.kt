/*
 * Converts log levels both ways between live.ditto and this package's enum, each of the five
 * levels to its same-named counterpart. The JvmName annotation names the generated class that
 * holds these top-level functions MappingDittoLogLevel, in place of the default name with a Kt
 * suffix.
 */
@file:JvmName("MappingDittoLogLevel")

package com.talveno.java

// From Ditto Kotlin to Java
internal fun live.ditto.DittoLogLevel.toJava(): DittoLogLevel = when (this) {
    live.ditto.DittoLogLevel.ERROR -> DittoLogLevel.ERROR
    live.ditto.DittoLogLevel.WARNING -> DittoLogLevel.WARNING
    live.ditto.DittoLogLevel.INFO -> DittoLogLevel.INFO
    live.ditto.DittoLogLevel.DEBUG -> DittoLogLevel.DEBUG
    live.ditto.DittoLogLevel.VERBOSE -> DittoLogLevel.VERBOSE
}

// From Ditto Java to Kotlin
internal fun DittoLogLevel.toInternal(): live.ditto.DittoLogLevel = when (this) {
    DittoLogLevel.ERROR -> live.ditto.DittoLogLevel.ERROR
    DittoLogLevel.WARNING -> live.ditto.DittoLogLevel.WARNING
    DittoLogLevel.INFO -> live.ditto.DittoLogLevel.INFO
    DittoLogLevel.DEBUG -> live.ditto.DittoLogLevel.DEBUG
    DittoLogLevel.VERBOSE -> live.ditto.DittoLogLevel.VERBOSE
}
