/*
 * Maps advertisement power both ways between the internal and public enums over four levels,
 * VeryLow, Low, Medium and High, keeping null as null.
 */
package com.talveno.java.transports

import com.talveno.internal.transports.InternalDittoAdvertisementPower

fun InternalDittoAdvertisementPower?.toJava(): DittoAdvertisementPower? =
    when (this) {
        InternalDittoAdvertisementPower.Low -> DittoAdvertisementPower.LOW
        InternalDittoAdvertisementPower.Medium ->
            DittoAdvertisementPower.MEDIUM

        InternalDittoAdvertisementPower.High ->
            DittoAdvertisementPower.HIGH

        // Only the naming style differs: VeryLow on the internal side, VERY_LOW on the public
        // side.
        InternalDittoAdvertisementPower.VeryLow ->
            DittoAdvertisementPower.VERY_LOW

        // The explicit null branch makes the when exhaustive over the nullable receiver without an
        // else, so any new constant must be mapped here.
        null -> null
    }

fun DittoAdvertisementPower?.toInternal(): InternalDittoAdvertisementPower? =
    when (this) {
        DittoAdvertisementPower.LOW ->
            InternalDittoAdvertisementPower.Low

        DittoAdvertisementPower.MEDIUM ->
            InternalDittoAdvertisementPower.Medium

        DittoAdvertisementPower.HIGH ->
            InternalDittoAdvertisementPower.High

        DittoAdvertisementPower.VERY_LOW ->
            InternalDittoAdvertisementPower.VeryLow

        null -> null
    }
