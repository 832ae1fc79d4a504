package com.talveno.java.transports

import com.talveno.java.DelegatingDittoUInt
import com.talveno.java.DittoUInt
import com.talveno.java.toKotlinUInt
import com.talveno.java.util.PrivateConstructor

/**
 * Delegating implementation for [DittoGlobalConfig]. Instances of this class wrap the Ditto Kotlin
 * [live.ditto.transports.DittoGlobalConfig] class, and are used to provide a friendly Java API for
 * Ditto.
 *
 * For additional details, see [DittoGlobalConfig].
 */
internal class DelegatingJavaDittoGlobalConfig
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.transports.DittoGlobalConfig) :
    DittoGlobalConfig {
    // Returns a new DelegatingDittoUInt wrapper on each call over the wrapped unsigned value.
    override fun getSyncGroup(): DittoUInt = DelegatingDittoUInt(implementation.syncGroup)

    override fun getRoutingHint(): DittoUInt = DelegatingDittoUInt(implementation.routingHint)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another wrapper of this class can compare equal. Comparison is delegated to the
        // wrapped config.
        if (other !is DelegatingJavaDittoGlobalConfig) {
            return false
        }
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /** Builder class which can be used to set properties on a [DittoGlobalConfig] object. */
    class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoGlobalConfig.Builder
    ) : DittoGlobalConfig.Builder {
        override fun syncGroup(): DittoUInt = DelegatingDittoUInt(implementation.syncGroup)

        override fun syncGroup(syncGroup: DittoUInt): DittoGlobalConfig.Builder {
            // Converts the Java-facing unsigned wrapper into a Kotlin UInt before storing it on
            // the wrapped builder.
            implementation.syncGroup = syncGroup.toKotlinUInt()
            return this
        }

        override fun routingHint(): DittoUInt = DelegatingDittoUInt(implementation.routingHint)

        override fun routingHint(routingHint: DittoUInt): DittoGlobalConfig.Builder {
            implementation.routingHint = routingHint.toKotlinUInt()
            return this
        }
    }
}
