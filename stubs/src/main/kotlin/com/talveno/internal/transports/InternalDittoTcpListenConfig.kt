// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** A TCP listener: off by default, on localhost:4040 when turned on. */
data class InternalDittoTcpListenConfig(
    val enabled: Boolean = false,
    val interfaceIp: String = "localhost",
    val port: Int = 4040,
) {
    class Builder(config: InternalDittoTcpListenConfig) {
        var enabled: Boolean = config.enabled
        var interfaceIp: String = config.interfaceIp
        var port: Int = config.port

        fun build(): InternalDittoTcpListenConfig = InternalDittoTcpListenConfig(enabled, interfaceIp, port)
    }
}
