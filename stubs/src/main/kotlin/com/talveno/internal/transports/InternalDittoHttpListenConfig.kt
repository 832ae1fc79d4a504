// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** An HTTP listener: off by default, on localhost:8080 with websocket sync when turned on; no TLS unless paths are given. */
data class InternalDittoHttpListenConfig(
    val enabled: Boolean = false,
    val interfaceIp: String = "localhost",
    val port: Int = 8080,
    val websocketSync: Boolean = true,
    val tlsKeyPath: String? = null,
    val tlsCertificatePath: String? = null,
) {
    class Builder(config: InternalDittoHttpListenConfig) {
        var enabled: Boolean = config.enabled
        private val interfaceIp: String = config.interfaceIp
        var port: Int = config.port
        var websocketSync: Boolean = config.websocketSync
        var tlsKeyPath: String? = config.tlsKeyPath
        var tlsCertificatePath: String? = config.tlsCertificatePath

        fun build(): InternalDittoHttpListenConfig =
            InternalDittoHttpListenConfig(enabled, interfaceIp, port, websocketSync, tlsKeyPath, tlsCertificatePath)
    }
}
