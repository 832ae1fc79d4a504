// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

import java.util.Collections

/** Servers to connect to, and the wait between connection attempts. The sets are read-only copies. */
data class InternalDittoConnect(
    val tcpServers: Set<String> = emptySet(),
    val websocketUrls: Set<String> = emptySet(),
    val retryIntervalMs: Long = 5000,
) {
    /** The sets start as mutable copies of the config's; a set stores the caller's set as it is. */
    class Builder(config: InternalDittoConnect) {
        var tcpServers: MutableSet<String> = LinkedHashSet(config.tcpServers)
        var websocketUrls: MutableSet<String> = LinkedHashSet(config.websocketUrls)
        var retryIntervalMs: Long = config.retryIntervalMs

        fun build(): InternalDittoConnect = InternalDittoConnect(
            Collections.unmodifiableSet(LinkedHashSet(tcpServers)),
            Collections.unmodifiableSet(LinkedHashSet(websocketUrls)),
            retryIntervalMs,
        )
    }
}
