package com.talveno.java.transports

import live.ditto.transports.DittoWifiAwareConfig

fun DittoWifiAwareConfig.toJava(): com.talveno.java.transports.DittoWifiAwareConfig =
    DelegatingJavaDittoWifiAwareConfig(this)

/**
 * isEnabled is the only value read from a user-created object.
 */
fun com.talveno.java.transports.DittoWifiAwareConfig.toInternal(): DittoWifiAwareConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoWifiAwareConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoWifiAwareConfig(this.isEnabled)
}
