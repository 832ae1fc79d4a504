/*
 * Exposes sync subscriptions to Java callers, converting each wrapped subscription with toJava.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.util.Collections

internal class DelegatingJavaDittoSync @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoSync,
) : DittoSync {
    /**
     * Each call builds a new read-only set of converted subscriptions, so the set does not track
     * later registrations.
     */
    override fun getSubscriptions(): Set<DittoSyncSubscription> =
        implementation.subscriptions.let { subscriptions ->
            Collections.unmodifiableSet(subscriptions.mapTo(HashSet(subscriptions.size)) { it.toJava() })
        }

    /**
     * The one-argument form registers with null arguments.
     */
    override fun registerSubscription(query: String): DittoSyncSubscription =
        registerSubscription(query, null)

    override fun registerSubscription(query: String, arguments: Map<String, Any?>?): DittoSyncSubscription =
        implementation.registerSubscription(query, arguments).toJava()
}
