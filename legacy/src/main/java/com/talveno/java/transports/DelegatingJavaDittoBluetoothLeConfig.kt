package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

/**
 * Delegating implementation for [DittoBluetoothLeConfig]. Instances of this class wrap the Ditto
 * Kotlin [live.ditto.transports.DittoBluetoothLeConfig] class, and are used to provide a friendly
 * Java API for Ditto.
 *
 * For additional details, see [DittoBluetoothLeConfig].
 */
internal class DelegatingJavaDittoBluetoothLeConfig
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.transports.DittoBluetoothLeConfig) :
    DittoBluetoothLeConfig {
    override fun isEnabled() = implementation.enabled

    // Converts the wrapped value to its Java-facing type on every call rather than caching it.
    override fun getAdvertisementPower() = implementation.advertisementPower.toJava()

    override fun getAdvertisementInterval() = implementation.advertisementInterval.toJava()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality holds only against another wrapper of this class. A different implementation of
        // DittoBluetoothLeConfig with identical settings still compares unequal.
        if (other !is DelegatingJavaDittoBluetoothLeConfig) {
            return false
        }
        return implementation == other.implementation
    }

    // The hash comes from the wrapped object, so wrappers that are equal under equals also hash
    // alike.
    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /** Builder class which can be used to set properties on a [DittoBluetoothLeConfig] object. */
    class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoBluetoothLeConfig.Builder
    ) : DittoBluetoothLeConfig.Builder {
        override fun isEnabled() = implementation.enabled

        /**
         * Each setter changes the wrapped Kotlin builder in place and returns this builder, so
         * calls can be chained.
         */
        override fun isEnabled(enabled: Boolean): DittoBluetoothLeConfig.Builder {
            implementation.enabled = enabled
            return this
        }

        override fun advertisementPower() = implementation.advertisementPower.toJava()

        override fun advertisementPower(power: DittoAdvertisementPower): DittoBluetoothLeConfig.Builder {
            implementation.advertisementPower = power.toInternal()
            return this
        }

        override fun advertisementInterval() = implementation.advertisementInterval.toJava()

        override fun advertisementInterval(
            frequency: DittoAdvertisementFrequency
        ): DittoBluetoothLeConfig.Builder {
            implementation.advertisementInterval = frequency.toInternal()
            return this
        }
    }
}
