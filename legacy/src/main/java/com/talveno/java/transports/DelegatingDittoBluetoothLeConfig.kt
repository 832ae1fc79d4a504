package com.talveno.java.transports

import live.ditto.transports.DittoBluetoothLeConfig

fun DittoBluetoothLeConfig.toJava(): com.talveno.java.transports.DittoBluetoothLeConfig =
    DelegatingJavaDittoBluetoothLeConfig(this)

/**
 * A delegate returns the same internal instance, so a round trip keeps identity. Any other
 * implementation is rebuilt from its three properties.
 */
fun com.talveno.java.transports.DittoBluetoothLeConfig.toInternal(): DittoBluetoothLeConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoBluetoothLeConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoBluetoothLeConfig(this.isEnabled,
            this.advertisementPower.toInternal(), this.advertisementInterval.toInternal())
}
