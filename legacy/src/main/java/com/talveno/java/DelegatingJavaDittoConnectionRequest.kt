/*
 * Exposes a live.ditto.DittoConnectionRequest through the Java DittoConnectionRequest interface,
 * reading each value from the wrapped request on demand and comparing by the wrapped request.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.util.Collections

internal class DelegatingJavaDittoConnectionRequest
@PrivateConstructor
internal constructor(
    internal val implementation: live.ditto.DittoConnectionRequest,
) : DittoConnectionRequest {
    override fun getPeerKeyString() = implementation.peerKeyString
    // Collections.unmodifiableMap returns a read-only view, so put or remove throws
    // UnsupportedOperationException, and the view reflects whatever map the wrapped request
    // returned rather than a separate copy.
    override fun getPeerMetadata(): Map<String, *> =
        Collections.unmodifiableMap(implementation.peerMetadata)
    override fun getPeerMetadataJson() = implementation.peerMetadataJsonString
    override fun getIdentityServiceMetadata(): Map<String, *> =
        Collections.unmodifiableMap(implementation.identityServiceMetadata)
    override fun getIdentityServiceMetadataJson() = implementation.identityServiceMetadataJsonString
    override fun getConnectionType() = implementation.connectionType.toJava()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DelegatingJavaDittoConnectionRequest
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
