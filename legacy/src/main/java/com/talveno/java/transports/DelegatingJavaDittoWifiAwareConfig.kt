/*
 * Wraps the internal Wi-Fi Aware settings as the Java-facing DittoWifiAwareConfig, exposing only
 * the enabled flag read from the wrapped value. The nested builder reads and writes that flag
 * directly on the wrapped internal builder.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoWifiAwareConfig @PrivateConstructor constructor(
    internal val implementation: live.ditto.transports.DittoWifiAwareConfig,
) : DittoWifiAwareConfig {

    override fun isEnabled(): Boolean = implementation.enabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoWifiAwareConfig

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    internal class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoWifiAwareConfig.Builder,
    ) : DittoWifiAwareConfig.Builder {

        override fun isEnabled(): Boolean = implementation.enabled

        /**
         * Sets the flag on the internal builder and returns this for chaining.
         */
        override fun isEnabled(enabled: Boolean): DittoWifiAwareConfig.Builder {
            implementation.enabled = enabled
            return this
        }
    }
}
