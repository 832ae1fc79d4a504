/*
 * Wraps a small peer info object for Java callers. Reads and writes of sync scope and metadata
 * pass straight to the wrapped object, and the scope enum is converted in each direction. Equality
 * follows the wrapped object.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.util.Collections

internal class DelegatingJavaDittoSmallPeerInfo @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoSmallPeerInfo,
) : DittoSmallPeerInfo {
    override val isEnabled: Boolean
        get() = implementation.isEnabled

    override var syncScope: DittoSmallPeerInfoSyncScope
        get() = implementation.syncScope.toJava()
        set(value) {
            implementation.syncScope = value.toInternal()
        }

    /**
     * The getter returns a read-only view over the wrapped map, so later changes to that map show
     * through but callers cannot modify it; writes replace the whole map.
     */
    override var metadata: Map<String, *>
        get() = Collections.unmodifiableMap(implementation.metadata)
        set(value) {
            implementation.metadata = value
        }

    override var metadataJsonString: String
        get() = implementation.metadataJsonString
        set(value) {
            implementation.metadataJsonString = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoSmallPeerInfo

        return implementation == other.implementation
    }

    /**
     * Hashing the wrapped object keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
