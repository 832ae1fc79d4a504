// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Servers this instance would offer to others. */
data class InternalDittoListen(
    val tcp: InternalDittoTcpListenConfig = InternalDittoTcpListenConfig(),
    val http: InternalDittoHttpListenConfig = InternalDittoHttpListenConfig(),
) {
    class Builder(config: InternalDittoListen) {
        val tcp = InternalDittoTcpListenConfig.Builder(config.tcp)
        val http = InternalDittoHttpListenConfig.Builder(config.http)

        fun build(): InternalDittoListen = InternalDittoListen(tcp.build(), http.build())
    }
}
