/*
 * Wraps a sync subscription for Java callers, forwarding close, the closed flag, the query text
 * and the arguments. Equality and hash code are both taken from the wrapped subscription.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableMap

internal class DelegatingJavaDittoSyncSubscription @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoSyncSubscription,
) : DittoSyncSubscription {
    override fun close() {
        implementation.close()
    }

    override fun getQuery(): String = implementation.queryString

    /**
     * Null arguments stay null; present ones come back through toUnmodifiableMap.
     */
    override fun getArguments(): Map<String, *>? = implementation.queryArguments?.toUnmodifiableMap()

    override fun isClosed(): Boolean =
        implementation.isClosed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoSyncSubscription

        return implementation == other.implementation
    }

    /**
     * Hashing the wrapped subscription keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
