/*
 * Translates condition sources between the internal enum and the public Java enum; each mapping is
 * one to one, with Awdl paired with SOURCE in both directions, so a round trip returns the same
 * value.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoConditionSource

fun InternalDittoConditionSource.toJava() = when (this) {
    InternalDittoConditionSource.Bluetooth -> DittoConditionSource.BLUETOOTH
    InternalDittoConditionSource.Tcp -> DittoConditionSource.TCP
    InternalDittoConditionSource.Awdl -> DittoConditionSource.SOURCE
    InternalDittoConditionSource.Mdns -> DittoConditionSource.MDNS
}

fun DittoConditionSource.toInternal() = when (this) {
    DittoConditionSource.BLUETOOTH -> InternalDittoConditionSource.Bluetooth
    DittoConditionSource.TCP -> InternalDittoConditionSource.Tcp
    DittoConditionSource.SOURCE -> InternalDittoConditionSource.Awdl
    DittoConditionSource.MDNS -> InternalDittoConditionSource.Mdns
}
