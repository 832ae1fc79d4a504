/*
 * Maps advertisement frequency both ways between the internal and public enums, Low, Medium and
 * High to LOW, MEDIUM and HIGH, with null passing through unchanged.
 */
package com.talveno.java.transports

import com.talveno.internal.transports.InternalDittoAdvertisementFrequency

fun InternalDittoAdvertisementFrequency?.toJava(): DittoAdvertisementFrequency? {
    // Null is handled first, so the when below sees a non-null receiver and, having no else
    // branch, fails to compile if a constant is added without a mapping.
    return if (this == null) {
        null
    } else {
        when (this) {
            InternalDittoAdvertisementFrequency.Low -> DittoAdvertisementFrequency.LOW
            InternalDittoAdvertisementFrequency.Medium -> DittoAdvertisementFrequency.MEDIUM
            InternalDittoAdvertisementFrequency.High -> DittoAdvertisementFrequency.HIGH
        }
    }
}

fun DittoAdvertisementFrequency?.toInternal(): InternalDittoAdvertisementFrequency? {
    return if (this == null) {
        null
    } else {
        when (this) {
            DittoAdvertisementFrequency.LOW -> InternalDittoAdvertisementFrequency.Low
            DittoAdvertisementFrequency.MEDIUM -> InternalDittoAdvertisementFrequency.Medium
            DittoAdvertisementFrequency.HIGH -> InternalDittoAdvertisementFrequency.High
        }
    }
}
