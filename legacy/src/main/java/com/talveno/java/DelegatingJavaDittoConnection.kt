/*
 * Read-only Java view of a live.ditto.DittoConnection: each property reads through to the wrapped
 * connection on every access, with the connection type converted by toJava.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoConnection
@PrivateConstructor
internal constructor(
    internal val implementation: live.ditto.DittoConnection,
) : DittoConnection {
    override val id: String
        get() = implementation.id

    override val peer1Key: String
        get() = implementation.peerKeyString1

    override val peer2Key: String
        get() = implementation.peerKeyString2

    override val connectionType: DittoConnectionType
        get() = implementation.connectionType.toJava()

    override val approximateDistanceInMeters: Double?
        get() = implementation.approximateDistanceInMeters

    // Two wrappers are equal exactly when their wrapped connections are equal, and hashCode uses
    // the same wrapped hash, so the two stay consistent for sets and map keys.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DelegatingJavaDittoConnection
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
