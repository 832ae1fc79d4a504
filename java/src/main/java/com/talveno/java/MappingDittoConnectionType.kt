/*
 * Converts the four connection types between internal and public Java enums, one to one, so a
 * round trip is lossless; the exhaustive when means a new constant won't compile until both
 * functions handle it.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoConnectionType

fun InternalDittoConnectionType.toJava() = when (this) {
    InternalDittoConnectionType.Bluetooth -> DittoConnectionType.BLUETOOTH
    InternalDittoConnectionType.AccessPoint -> DittoConnectionType.ACCESS_POINT
    InternalDittoConnectionType.P2PWiFi -> DittoConnectionType.P2PWIFI
    InternalDittoConnectionType.WebSocket -> DittoConnectionType.WEBSOCKET
}

fun DittoConnectionType.toInternal() = when (this) {
    DittoConnectionType.BLUETOOTH -> InternalDittoConnectionType.Bluetooth
    DittoConnectionType.ACCESS_POINT -> InternalDittoConnectionType.AccessPoint
    DittoConnectionType.P2PWIFI -> InternalDittoConnectionType.P2PWiFi
    DittoConnectionType.WEBSOCKET -> InternalDittoConnectionType.WebSocket
}
