/*
 * Adapts the internal TCP listen settings to the Java-facing DittoTcpListenConfig by reading
 * enabled, interfaceIp and port straight from the wrapped value. Its builder writes each setter
 * straight into the wrapped internal builder, so a later getter on the same builder returns the
 * value that was set.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoTcpListenConfig @PrivateConstructor constructor(
    internal val implementation: live.ditto.transports.DittoTcpListenConfig,
) : DittoTcpListenConfig {

    override fun isEnabled(): Boolean = implementation.enabled

    override fun getInterfaceIp(): String = implementation.interfaceIp

    override fun getPort(): Int = implementation.port

    /**
     * Equal only for the same concrete class with equal wrapped values; hashCode follows the same
     * value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoTcpListenConfig

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    internal class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoTcpListenConfig.Builder,
    ) : DittoTcpListenConfig.Builder {

        override fun isEnabled(): Boolean = implementation.enabled

        override fun isEnabled(enabled: Boolean): DittoTcpListenConfig.Builder {
            implementation.enabled = enabled
            return this
        }

        override fun interfaceIp(): String = implementation.interfaceIp

        override fun interfaceIp(interfaceIp: String): DittoTcpListenConfig.Builder {
            implementation.interfaceIp = interfaceIp
            return this
        }

        override fun port(): Int = implementation.port

        /**
         * Stores the port unchanged in the internal builder and returns this so that setters can
         * be chained.
         */
        override fun port(port: Int): DittoTcpListenConfig.Builder {
            implementation.port = port
            return this
        }
    }
}
