package com.talveno.java.transports

import com.talveno.java.toKotlinUInt
import live.ditto.transports.DittoGlobalConfig

fun DittoGlobalConfig.toJava(): com.talveno.java.transports.DittoGlobalConfig =
    DelegatingJavaDittoGlobalConfig(this)

/**
 * On this path the third constructor argument is always null. Only an unwrapped delegate keeps the
 * value its implementation already holds.
 */
fun com.talveno.java.transports.DittoGlobalConfig.toInternal(): DittoGlobalConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoGlobalConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoGlobalConfig(this.syncGroup.toKotlinUInt(), this.routingHint.toKotlinUInt(), null)
}
