// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.serialization.InternalDittoJsonSerializable

data class InternalDittoPeer(
    val peerKey: String,
    val address: InternalDittoAddress,
    val deviceName: String,
    val os: InternalDittoPeerOs?,
    val dittoSdkVersion: String?,
    val isConnectedToDittoServer: Boolean,
    val isCompatible: Boolean?,
    val connections: List<InternalDittoConnection>,
    val identityServiceMetadata: Map<String, Any?>,
    val peerMetadata: InternalDittoJsonSerializable.ObjectValue,
)
