// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/**
 * The connections of one transport, by state, each given as a connection id.
 * [connectionType] is the name of an [InternalDittoConnectionType].
 */
data class InternalDittoTransportSnapshot(
    val connectionType: String,
    val connecting: List<Long> = emptyList(),
    val connected: List<Long> = emptyList(),
    val disconnecting: List<Long> = emptyList(),
    val disconnected: List<Long> = emptyList(),
)
