/*
 * Presents a live.ditto.DittoPeer as DittoPeer, reading each property from the wrapped peer on
 * every call rather than caching it. Addresses and connections are converted with toJava, and list
 * and map properties pass through the toUnmodifiableList and toUnmodifiableMap helpers.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableList
import com.talveno.java.util.toUnmodifiableMap

class DelegatingJavaDittoPeer @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoPeer
) :
    DittoPeer {
    override fun getAddress(): DittoAddress =
        implementation.address.toJava()

    override fun getConnections(): List<DittoConnection> =
        implementation.connections.toUnmodifiableList { it.toJava() }

    override fun getDeviceName(): String =
        implementation.deviceName

    override fun getDittoSdkVersion(): String? =
        implementation.dittoSdkVersion

    override fun getIdentityServiceMetadata(): Map<String, *> =
        implementation.identityServiceMetadata.toUnmodifiableMap()

    /**
     * Null passes through unchanged as Boolean?.
     */
    override fun isCompatible(): Boolean? =
        implementation.isCompatible

    override fun isConnectedToDittoCloud(): Boolean =
        implementation.isConnectedToDittoCloud

    override fun getOs(): String? =
        implementation.os

    override fun getPeerKey(): String =
        implementation.peerKeyString

    override fun getPeerMetadata(): Map<String, *> =
        implementation.peerMetadata.toUnmodifiableMap()

    /**
     * Two wrappers are equal only when they are the exact same class and their wrapped peers are
     * equal, so hashCode delegates to the wrapped peer to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoPeer

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
