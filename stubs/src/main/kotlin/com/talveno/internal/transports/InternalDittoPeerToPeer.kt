// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** The peer-to-peer transports. */
data class InternalDittoPeerToPeer(
    val bluetoothLe: InternalDittoBluetoothLeConfig = InternalDittoBluetoothLeConfig(),
    val lan: InternalDittoLanConfig = InternalDittoLanConfig(),
    val wifiAware: InternalDittoWifiAwareConfig = InternalDittoWifiAwareConfig(),
) {
    class Builder(config: InternalDittoPeerToPeer) {
        val bluetoothLe = InternalDittoBluetoothLeConfig.Builder(config.bluetoothLe)
        val lan = InternalDittoLanConfig.Builder(config.lan)
        val wifiAware = InternalDittoWifiAwareConfig.Builder(config.wifiAware)

        fun build(): InternalDittoPeerToPeer = InternalDittoPeerToPeer(bluetoothLe.build(), lan.build(), wifiAware.build())
    }
}
