// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.fasterxml.jackson.databind.ObjectMapper

private val mapper = ObjectMapper()

/** A remote peer asking to connect; handed to InternalDittoPresence.ConnectionRequestHandler. */
data class InternalDittoConnectionRequest<E : Throwable>(
    val peerKey: String,
    val peerMetadata: Map<String, Any?>,
    val identityServiceMetadata: Map<String, Any?>,
    val connectionType: InternalDittoConnectionType,
) {
    val peerMetadataJsonString: String get() = mapper.writeValueAsString(peerMetadata)
    val identityServiceMetadataJsonString: String get() = mapper.writeValueAsString(identityServiceMetadata)
}
