package com.talveno.java.transports

import live.ditto.transports.DittoLanConfig

fun DittoLanConfig.toJava(): com.talveno.java.transports.DittoLanConfig =
    DelegatingJavaDittoLanConfig(this)

/**
 * Values are read once, here. Later changes to a user-created object are not seen by the returned
 * instance.
 */
fun com.talveno.java.transports.DittoLanConfig.toInternal(): DittoLanConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoLanConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoLanConfig(this.isEnabled, this.isMdnsEnabled, this.isMulticastEnabled)
}
