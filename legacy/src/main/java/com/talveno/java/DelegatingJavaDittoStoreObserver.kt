/*
 * Wraps a store observer for Java callers, forwarding close, the closed flag, and the query text
 * and arguments to it. Two wrappers are equal when they wrap equal observers.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableMap

internal class DelegatingJavaDittoStoreObserver @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoStoreObserver,
) : DittoStoreObserver {
    override fun close() {
        implementation.close()
    }

    override fun getQuery(): String = implementation.queryString

    /**
     * Arguments are null when the observer has none; otherwise they come back through
     * toUnmodifiableMap.
     */
    override fun getArguments(): Map<String, *>? = implementation.queryArguments?.toUnmodifiableMap()

    override fun isClosed(): Boolean =
        implementation.isClosed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoStoreObserver

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
