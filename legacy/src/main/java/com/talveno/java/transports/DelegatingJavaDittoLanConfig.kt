package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

/**
 * Delegating implementation for [DittoLanConfig]. Instances of this class wrap the Ditto Kotlin
 * [live.ditto.transports.DittoLanConfig] class, and are used to provide a friendly Java API for
 * Ditto.
 *
 * For additional details, see [DittoLanConfig].
 */
internal class DelegatingJavaDittoLanConfig
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.transports.DittoLanConfig) :
    DittoLanConfig {
    override fun isEnabled() = implementation.enabled

    override fun isMdnsEnabled() = implementation.mdnsEnabled

    override fun isMulticastEnabled() = implementation.multicastEnabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another wrapper of this class can compare equal. Comparison is delegated to the
        // wrapped config.
        if (other !is DelegatingJavaDittoLanConfig) {
            return false
        }
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /** Builder class which can be used to set properties of a [DittoLanConfig] object. */
    class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoLanConfig.Builder
    ) : DittoLanConfig.Builder {
        override fun isEnabled() = implementation.enabled

        override fun isEnabled(enabled: Boolean): DittoLanConfig.Builder {
            implementation.enabled = enabled
            return this
        }

        override fun isMdnsEnabled() = implementation.mdnsEnabled

        /**
         * Sets only the mDNS flag, not the transport's main enabled flag.
         */
        override fun isMdnsEnabled(mdnsEnabled: Boolean): DittoLanConfig.Builder {
            implementation.mdnsEnabled = mdnsEnabled
            return this
        }

        override fun isMulticastEnabled() = implementation.multicastEnabled

        /**
         * Sets only the multicast flag. The no-argument overloads read the current builder value,
         * while these overloads set it and return the builder for chaining.
         */
        override fun isMulticastEnabled(multicastEnabled: Boolean): DittoLanConfig.Builder {
            implementation.multicastEnabled = multicastEnabled
            return this
        }
    }
}
