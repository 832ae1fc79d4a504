/*
 * Converts advertisement frequency between the internal and Java-facing enums in both directions,
 * mapping each constant to the one with the same name.
 */
package com.talveno.java.transports

internal fun live.ditto.transports.DittoAdvertisementFrequency.toJava(): DittoAdvertisementFrequency {
    // The when covers every constant and has no else branch. Compiling it against an enum with an
    // added constant fails until that constant is mapped.
    return when (this) {
        live.ditto.transports.DittoAdvertisementFrequency.LOW -> DittoAdvertisementFrequency.LOW
        live.ditto.transports.DittoAdvertisementFrequency.MEDIUM -> DittoAdvertisementFrequency.MEDIUM
        live.ditto.transports.DittoAdvertisementFrequency.HIGH -> DittoAdvertisementFrequency.HIGH
    }
}
internal fun DittoAdvertisementFrequency.toInternal(): live.ditto.transports.DittoAdvertisementFrequency {
    return when (this) {
        DittoAdvertisementFrequency.LOW -> live.ditto.transports.DittoAdvertisementFrequency.LOW
        DittoAdvertisementFrequency.MEDIUM -> live.ditto.transports.DittoAdvertisementFrequency.MEDIUM
        DittoAdvertisementFrequency.HIGH -> live.ditto.transports.DittoAdvertisementFrequency.HIGH
    }
}
