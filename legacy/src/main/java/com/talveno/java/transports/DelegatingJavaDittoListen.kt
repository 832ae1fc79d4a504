/*
 * Presents the internal listen settings through the Java-facing DittoListen interface. Each getter
 * converts the internal tcp or http section with toJava() when it is called, and equality rests on
 * the wrapped value. The nested builder keeps two sub-builders over the wrapped internal builder.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoListen @PrivateConstructor constructor(
    internal val implementation: live.ditto.transports.DittoListen,
) : DittoListen {

    override fun getTcp(): DittoTcpListenConfig = implementation.tcp.toJava()

    override fun getHttp(): DittoHttpListenConfig = implementation.http.toJava()

    /**
     * Two wrappers are equal only when both are exactly this class and their wrapped values are
     * equal; hashCode uses the same value, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoListen

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    internal class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoListen.Builder,
    ) : DittoListen.Builder {
        private val tcp = DelegatingJavaDittoTcpListenConfig.DelegatingBuilder(implementation.tcp)
        private val http = DelegatingJavaDittoHttpListenConfig.DelegatingBuilder(implementation.http)

        override fun tcp(): DittoTcpListenConfig.Builder = tcp

        /**
         * Runs the caller's update on the shared tcp sub-builder, so the change lands in the
         * wrapped internal builder, then returns this for chaining.
         */
        override fun tcp(update: DittoListen.Builder.UpdateTcpListenConfig): DittoListen.Builder {
            update.update(tcp)
            return this
        }

        override fun http(): DittoHttpListenConfig.Builder = http

        override fun http(update: DittoListen.Builder.UpdateHttpListenConfig): DittoListen.Builder {
            update.update(http)
            return this
        }
    }
}
