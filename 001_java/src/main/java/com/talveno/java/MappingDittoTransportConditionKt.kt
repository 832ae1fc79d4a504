package com.talveno.java

import live.ditto.DittoTransportCondition

/**
 * Maps each internal condition to the Java-facing constant of the same name. The when has no else
 * branch, so a constant added to the internal type stops this from compiling until a mapping is
 * added here.
 */
fun DittoTransportCondition.toJava(): com.talveno.java.DittoTransportCondition =
    when (this) {
        DittoTransportCondition.Unknown -> com.talveno.java.DittoTransportCondition.Unknown

        DittoTransportCondition.Ok -> com.talveno.java.DittoTransportCondition.Ok

        DittoTransportCondition.GenericFailure -> com.talveno.java.DittoTransportCondition.GenericFailure

        DittoTransportCondition.AppInBackground -> com.talveno.java.DittoTransportCondition.AppInBackground

        DittoTransportCondition.MdnsFailure -> com.talveno.java.DittoTransportCondition.MdnsFailure

        DittoTransportCondition.TcpListenFailure -> com.talveno.java.DittoTransportCondition.TcpListenFailure

        DittoTransportCondition.NoBleCentralPermission -> com.talveno.java.DittoTransportCondition.NoBleCentralPermission

        DittoTransportCondition.NoBlePeripheralPermission -> com.talveno.java.DittoTransportCondition.NoBlePeripheralPermission

        DittoTransportCondition.CannotEstablishConnection -> com.talveno.java.DittoTransportCondition.CannotEstablishConnection

        DittoTransportCondition.BleDisabled -> com.talveno.java.DittoTransportCondition.BleDisabled

        DittoTransportCondition.NoBleHardware -> com.talveno.java.DittoTransportCondition.NoBleHardware

        DittoTransportCondition.WifiDisabled -> com.talveno.java.DittoTransportCondition.WifiDisabled

        DittoTransportCondition.TemporarilyUnavailable -> com.talveno.java.DittoTransportCondition.TemporarilyUnavailable

    }

/**
 * This is the inverse of toJava: c.toJava().toInternal() == c holds for every constant. Keep both
 * tables in step when a constant is added or renamed, or round trips will change the value.
 */
fun com.talveno.java.DittoTransportCondition.toInternal(): DittoTransportCondition =
    when (this) {
        com.talveno.java.DittoTransportCondition.Unknown -> DittoTransportCondition.Unknown

        com.talveno.java.DittoTransportCondition.Ok -> DittoTransportCondition.Ok

        com.talveno.java.DittoTransportCondition.GenericFailure -> DittoTransportCondition.GenericFailure

        com.talveno.java.DittoTransportCondition.AppInBackground -> DittoTransportCondition.AppInBackground

        com.talveno.java.DittoTransportCondition.MdnsFailure -> DittoTransportCondition.MdnsFailure

        com.talveno.java.DittoTransportCondition.TcpListenFailure -> DittoTransportCondition.TcpListenFailure

        com.talveno.java.DittoTransportCondition.NoBleCentralPermission -> DittoTransportCondition.NoBleCentralPermission

        com.talveno.java.DittoTransportCondition.NoBlePeripheralPermission -> DittoTransportCondition.NoBlePeripheralPermission

        com.talveno.java.DittoTransportCondition.CannotEstablishConnection -> DittoTransportCondition.CannotEstablishConnection

        com.talveno.java.DittoTransportCondition.BleDisabled -> DittoTransportCondition.BleDisabled

        com.talveno.java.DittoTransportCondition.NoBleHardware -> DittoTransportCondition.NoBleHardware

        com.talveno.java.DittoTransportCondition.WifiDisabled -> DittoTransportCondition.WifiDisabled

        com.talveno.java.DittoTransportCondition.TemporarilyUnavailable -> DittoTransportCondition.TemporarilyUnavailable

    }
