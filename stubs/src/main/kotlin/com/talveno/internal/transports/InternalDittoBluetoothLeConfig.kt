// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Bluetooth LE; a null power or interval means the platform's own choice. */
data class InternalDittoBluetoothLeConfig(
    val enabled: Boolean = true,
    val advertisementPower: InternalDittoAdvertisementPower? = null,
    val advertisementInterval: InternalDittoAdvertisementFrequency? = null,
) {
    class Builder(config: InternalDittoBluetoothLeConfig) {
        var enabled: Boolean = config.enabled
        var advertisementPower: InternalDittoAdvertisementPower? = config.advertisementPower
        var advertisementInterval: InternalDittoAdvertisementFrequency? = config.advertisementInterval

        fun build(): InternalDittoBluetoothLeConfig =
            InternalDittoBluetoothLeConfig(enabled, advertisementPower, advertisementInterval)
    }
}
