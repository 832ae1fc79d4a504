/*
 * Converts condition sources both ways between the live.ditto enum and this package's Java-facing
 * enum, pairing constants of the same name; each function's return type is inferred from its
 * branches.
 */
package com.talveno.java

// From Ditto Kotlin to Java
fun live.ditto.DittoConditionSource.toJava() = when (this) {
    // With no else branch, a constant added on either side stops this from compiling until it is
    // mapped.
    live.ditto.DittoConditionSource.Bluetooth -> DittoConditionSource.Bluetooth
    live.ditto.DittoConditionSource.Tcp -> DittoConditionSource.Tcp
    live.ditto.DittoConditionSource.Awdl -> DittoConditionSource.Awdl
    live.ditto.DittoConditionSource.Mdns -> DittoConditionSource.Mdns
}

// From Ditto Java to Kotlin
fun DittoConditionSource.toInternal() = when (this) {
    DittoConditionSource.Bluetooth -> live.ditto.DittoConditionSource.Bluetooth
    DittoConditionSource.Tcp -> live.ditto.DittoConditionSource.Tcp
    DittoConditionSource.Awdl -> live.ditto.DittoConditionSource.Awdl
    DittoConditionSource.Mdns -> live.ditto.DittoConditionSource.Mdns
}
