// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Direct peer-to-peer Wi-Fi. */
data class InternalDittoWifiAwareConfig(val enabled: Boolean = true) {
    class Builder(config: InternalDittoWifiAwareConfig) {
        var enabled: Boolean = config.enabled

        fun build(): InternalDittoWifiAwareConfig = InternalDittoWifiAwareConfig(enabled)
    }
}
