// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** The kind of link a connection runs over. */
enum class InternalDittoConnectionType {
    Bluetooth,
    AccessPoint,
    P2PWiFi,
    WebSocket,
}
