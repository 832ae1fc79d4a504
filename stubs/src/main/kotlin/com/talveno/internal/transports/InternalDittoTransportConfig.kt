// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/**
 * Which transports an instance uses: plain data. The no-argument form is the default: every peer-to-peer
 * transport on, no servers to connect to, no listeners, sync group and routing hint 0.
 */
data class InternalDittoTransportConfig(
    val peerToPeer: InternalDittoPeerToPeer = InternalDittoPeerToPeer(),
    val connect: InternalDittoConnect = InternalDittoConnect(),
    val listen: InternalDittoListen = InternalDittoListen(),
    val global: InternalDittoGlobalConfig = InternalDittoGlobalConfig(),
) {
    /** Starts as a copy of [config]; edit the part builders, then [build]. */
    class Builder(config: InternalDittoTransportConfig) {
        val peerToPeer = InternalDittoPeerToPeer.Builder(config.peerToPeer)
        val connect = InternalDittoConnect.Builder(config.connect)
        val listen = InternalDittoListen.Builder(config.listen)
        val global = InternalDittoGlobalConfig.Builder(config.global)

        fun build(): InternalDittoTransportConfig =
            InternalDittoTransportConfig(peerToPeer.build(), connect.build(), listen.build(), global.build())
    }
}
