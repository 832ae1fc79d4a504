// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.fasterxml.jackson.databind.ObjectMapper
import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.internal.serialization.jsonString

private val mapper = ObjectMapper()

data class InternalDittoPresenceGraph(
    val localPeer: InternalDittoPeer,
    val remotePeers: List<InternalDittoPeer>,
) {
    /** The graph as a JSON object: {"localPeer": {...}, "remotePeers": [...]}. */
    fun <E : Throwable> json(errorFactory: InternalDittoErrorFactory<E>): String =
        try {
            mapper.writeValueAsString(mapOf("localPeer" to peerJson(localPeer), "remotePeers" to remotePeers.map(::peerJson)))
        } catch (e: Exception) {
            throw errorFactory.createError(InternalDittoErrorReason.PresenceErrorReason.FailedToEncodeJson(e))
        }

    private fun peerJson(peer: InternalDittoPeer): Map<String, Any?> = linkedMapOf(
        "peerKey" to peer.peerKey,
        "deviceName" to peer.deviceName,
        "os" to peer.os?.name,
        "dittoSdkVersion" to peer.dittoSdkVersion,
        "isConnectedToDittoServer" to peer.isConnectedToDittoServer,
        "isCompatible" to peer.isCompatible,
        "connections" to peer.connections.map {
            mapOf("id" to it.id, "peer1" to it.peer1, "peer2" to it.peer2, "connectionType" to it.connectionType.name)
        },
        "identityServiceMetadata" to peer.identityServiceMetadata,
        "peerMetadata" to mapper.readTree(peer.peerMetadata.jsonString()),
    )
}
