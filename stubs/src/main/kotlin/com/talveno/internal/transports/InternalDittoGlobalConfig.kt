// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Settings for the whole instance: peers sync only within the same [syncGroup]. */
data class InternalDittoGlobalConfig(
    val syncGroup: UInt = 0u,
    val routingHint: UInt = 0u,
) {
    class Builder(config: InternalDittoGlobalConfig) {
        var syncGroup: UInt = config.syncGroup
        var routingHint: UInt = config.routingHint

        fun build(): InternalDittoGlobalConfig = InternalDittoGlobalConfig(syncGroup, routingHint)
    }
}
