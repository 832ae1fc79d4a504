/*
 * Maps advertisement power between the internal and Java-facing enums in both directions, from
 * VERY_LOW through HIGH, pairing each constant with its same-named counterpart.
 */
package com.talveno.java.transports

internal fun live.ditto.transports.DittoAdvertisementPower.toJava(): DittoAdvertisementPower {
    return when (this) {
        live.ditto.transports.DittoAdvertisementPower.VERY_LOW -> DittoAdvertisementPower.VERY_LOW
        live.ditto.transports.DittoAdvertisementPower.LOW -> DittoAdvertisementPower.LOW
        live.ditto.transports.DittoAdvertisementPower.MEDIUM -> DittoAdvertisementPower.MEDIUM
        live.ditto.transports.DittoAdvertisementPower.HIGH -> DittoAdvertisementPower.HIGH
    }
}

/**
 * This is an exhaustive when with no else branch. A constant added to either enum stops
 * compilation here until it gets a mapping, so it cannot be silently dropped.
 */
internal fun DittoAdvertisementPower.toInternal(): live.ditto.transports.DittoAdvertisementPower {
    return when (this) {
        DittoAdvertisementPower.VERY_LOW -> live.ditto.transports.DittoAdvertisementPower.VERY_LOW
        DittoAdvertisementPower.LOW -> live.ditto.transports.DittoAdvertisementPower.LOW
        DittoAdvertisementPower.MEDIUM -> live.ditto.transports.DittoAdvertisementPower.MEDIUM
        DittoAdvertisementPower.HIGH -> live.ditto.transports.DittoAdvertisementPower.HIGH
    }
}
