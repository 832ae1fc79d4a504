// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

data class InternalDittoConnection(
    val id: String,
    val peer1: String,
    val peer2: String,
    val connectionType: InternalDittoConnectionType,
)
