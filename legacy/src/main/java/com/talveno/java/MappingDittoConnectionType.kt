/*
 * Maps connection types both ways between live.ditto's camel-case names and this package's
 * upper-case enum; each branch fixes its pair, which is not derived from names or ordinals.
 */
package com.talveno.java

// From Ditto Kotlin to Java
internal fun live.ditto.DittoConnectionType.toJava(): DittoConnectionType = when (this) {
    live.ditto.DittoConnectionType.Bluetooth -> DittoConnectionType.BLUETOOTH
    live.ditto.DittoConnectionType.AccessPoint -> DittoConnectionType.ACCESS_POINT
    // P2PWiFi becomes P2PWIFI with no underscore, while AccessPoint above becomes ACCESS_POINT.
    live.ditto.DittoConnectionType.P2PWiFi -> DittoConnectionType.P2PWIFI
    live.ditto.DittoConnectionType.WebSocket -> DittoConnectionType.WEBSOCKET
}

// From Ditto Java to Kotlin
internal fun DittoConnectionType.toInternal(): live.ditto.DittoConnectionType = when (this) {
    DittoConnectionType.BLUETOOTH -> live.ditto.DittoConnectionType.Bluetooth
    DittoConnectionType.ACCESS_POINT -> live.ditto.DittoConnectionType.AccessPoint
    DittoConnectionType.P2PWIFI -> live.ditto.DittoConnectionType.P2PWiFi
    DittoConnectionType.WEBSOCKET -> live.ditto.DittoConnectionType.WebSocket
}
