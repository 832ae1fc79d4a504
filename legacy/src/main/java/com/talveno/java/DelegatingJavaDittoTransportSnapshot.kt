/*
 * Presents a transport snapshot to Java callers. The connection type is read through, the four
 * connection-state collections are turned into primitive long arrays, and equality follows the
 * wrapped snapshot.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoTransportSnapshot @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoTransportSnapshot,
) : DittoTransportSnapshot {
    override val connectionType: String
        get() = implementation.connectionType

    /**
     * Each read builds a new array with toLongArray, so changing the returned array leaves the
     * snapshot untouched.
     */
    override val connecting: LongArray
        get() = implementation.connecting.toLongArray()

    override val connected: LongArray
        get() = implementation.connected.toLongArray()

    override val disconnecting: LongArray
        get() = implementation.disconnecting.toLongArray()

    override val disconnected: LongArray
        get() = implementation.disconnected.toLongArray()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoTransportSnapshot

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
