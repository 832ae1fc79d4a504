/*
 * Converts transport condition values between the internal type and the Java-facing constants in
 * both directions, using two exhaustive when expressions that share no state. Both functions pair
 * the same thirteen conditions in the same order, so toInternal undoes toJava for each value
 * listed: Ok goes to OK and back to Ok. A new condition needs a branch in both functions to keep
 * that round trip.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoTransportCondition

/**
 * Maps each internal condition to the Java-facing constant of the same name, spelled in upper
 * snake case. The when has no else branch, so a constant added to the internal type stops this
 * from compiling until a mapping is added here.
 */
fun InternalDittoTransportCondition.toJava(): com.talveno.java.DittoTransportCondition =
    when (this) {
        // Unknown is mapped like any other value and is not a fallback; nothing here substitutes
        // it for an unmatched case.
        InternalDittoTransportCondition.Unknown -> com.talveno.java.DittoTransportCondition.UNKNOWN

        InternalDittoTransportCondition.Ok -> com.talveno.java.DittoTransportCondition.OK

        InternalDittoTransportCondition.GenericFailure -> com.talveno.java.DittoTransportCondition.GENERIC_FAILURE

        InternalDittoTransportCondition.AppInBackground -> com.talveno.java.DittoTransportCondition.APP_IN_BACKGROUND

        // Acronyms are kept as single words, so MdnsFailure becomes MDNS_FAILURE and
        // TcpListenFailure becomes TCP_LISTEN_FAILURE.
        InternalDittoTransportCondition.MdnsFailure -> com.talveno.java.DittoTransportCondition.MDNS_FAILURE

        InternalDittoTransportCondition.TcpListenFailure -> com.talveno.java.DittoTransportCondition.TCP_LISTEN_FAILURE

        InternalDittoTransportCondition.NoBleCentralPermission -> com.talveno.java.DittoTransportCondition.NO_BLE_CENTRAL_PERMISSION

        InternalDittoTransportCondition.NoBlePeripheralPermission -> com.talveno.java.DittoTransportCondition.NO_BLE_PERIPHERAL_PERMISSION

        InternalDittoTransportCondition.CannotEstablishConnection -> com.talveno.java.DittoTransportCondition.CANNOT_ESTABLISH_CONNECTION

        InternalDittoTransportCondition.BleDisabled -> com.talveno.java.DittoTransportCondition.BLE_DISABLED

        InternalDittoTransportCondition.NoBleHardware -> com.talveno.java.DittoTransportCondition.NO_BLE_HARDWARE

        InternalDittoTransportCondition.WifiDisabled -> com.talveno.java.DittoTransportCondition.WIFI_DISABLED

        InternalDittoTransportCondition.TemporarilyUnavailable -> com.talveno.java.DittoTransportCondition.TEMPORARILY_UNAVAILABLE

    }

/**
 * This is the reverse of toJava. As an expression when without an else branch, it must name every
 * Java constant, so adding one to the Java type stops compilation here until its internal
 * counterpart is chosen.
 */
fun com.talveno.java.DittoTransportCondition.toInternal(): InternalDittoTransportCondition =
    when (this) {
        com.talveno.java.DittoTransportCondition.UNKNOWN -> InternalDittoTransportCondition.Unknown

        com.talveno.java.DittoTransportCondition.OK -> InternalDittoTransportCondition.Ok

        com.talveno.java.DittoTransportCondition.GENERIC_FAILURE -> InternalDittoTransportCondition.GenericFailure

        com.talveno.java.DittoTransportCondition.APP_IN_BACKGROUND -> InternalDittoTransportCondition.AppInBackground

        com.talveno.java.DittoTransportCondition.MDNS_FAILURE -> InternalDittoTransportCondition.MdnsFailure

        com.talveno.java.DittoTransportCondition.TCP_LISTEN_FAILURE -> InternalDittoTransportCondition.TcpListenFailure

        // Central and peripheral permission failures stay distinct in both directions rather than
        // folding into one constant.
        com.talveno.java.DittoTransportCondition.NO_BLE_CENTRAL_PERMISSION -> InternalDittoTransportCondition.NoBleCentralPermission

        com.talveno.java.DittoTransportCondition.NO_BLE_PERIPHERAL_PERMISSION -> InternalDittoTransportCondition.NoBlePeripheralPermission

        com.talveno.java.DittoTransportCondition.CANNOT_ESTABLISH_CONNECTION -> InternalDittoTransportCondition.CannotEstablishConnection

        com.talveno.java.DittoTransportCondition.BLE_DISABLED -> InternalDittoTransportCondition.BleDisabled

        com.talveno.java.DittoTransportCondition.NO_BLE_HARDWARE -> InternalDittoTransportCondition.NoBleHardware

        com.talveno.java.DittoTransportCondition.WIFI_DISABLED -> InternalDittoTransportCondition.WifiDisabled

        // Keeping this list in the same order as toJava lets a maintainer check the pairs side by
        // side.
        com.talveno.java.DittoTransportCondition.TEMPORARILY_UNAVAILABLE -> InternalDittoTransportCondition.TemporarilyUnavailable

    }
