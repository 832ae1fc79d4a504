// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Local network, found through mDNS and/or multicast. */
data class InternalDittoLanConfig(
    val enabled: Boolean = true,
    val mdnsEnabled: Boolean = true,
    val multicastEnabled: Boolean = true,
) {
    class Builder(config: InternalDittoLanConfig) {
        var enabled: Boolean = config.enabled
        var mdnsEnabled: Boolean = config.mdnsEnabled
        var multicastEnabled: Boolean = config.multicastEnabled

        fun build(): InternalDittoLanConfig = InternalDittoLanConfig(enabled, mdnsEnabled, multicastEnabled)
    }
}
