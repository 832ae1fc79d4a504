/*
 * Presents a full internal transport configuration as the Java-facing DittoTransportConfig,
 * converting the peer-to-peer, connect, listen and global sections with toJava() on each getter
 * call. BaseBuilder holds one internal builder and four section builders over it. Subclasses edit
 * through those sections and then call doBuild.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoTransportConfig @PrivateConstructor internal constructor(
    internal val implementation: live.ditto.transports.DittoTransportConfig,
) : DittoTransportConfig {

    override fun getPeerToPeer(): DittoPeerToPeer = implementation.peerToPeer.toJava()

    override fun getConnect(): DittoConnect = implementation.connect.toJava()

    override fun getListen(): DittoListen = implementation.listen.toJava()

    override fun getGlobal(): DittoGlobalConfig = implementation.global.toJava()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoTransportConfig

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /**
     * By default the internal builder starts from a newly constructed DittoTransportConfig, so a
     * builder made without arguments begins from that config's values.
     */
    internal abstract class BaseBuilder(
        protected val implementation: live.ditto.transports.DittoTransportConfig.Builder =
            live.ditto.transports.DittoTransportConfig.Builder(live.ditto.transports.DittoTransportConfig()),
    ) {

        protected val peerToPeer = DelegatingJavaDittoPeerToPeer.DelegatingBuilder(implementation.peerToPeer)
        protected val connect = DelegatingJavaDittoConnect.DelegatingBuilder(implementation.connect)
        protected val listen = DelegatingJavaDittoListen.DelegatingBuilder(implementation.listen)
        protected val global = DelegatingJavaDittoGlobalConfig.DelegatingBuilder(implementation.global)

        /**
         * Builds from the same internal builder that the section builders write into, so every
         * section edit made before this call is included.
         */
        protected fun doBuild(): DittoTransportConfig = implementation.build().toJava()
    }
}
