// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable

/**
 * Replication with other peers. No peer or server is ever reached: [start] and [stop] flip [isActive], and
 * subscriptions are kept until closed.
 */
class InternalDittoSync<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {
    private val lock = Any()
    private val registered = LinkedHashSet<InternalDittoSyncSubscription<E>>()

    @Volatile
    var isActive: Boolean = false
        private set

    /** The open subscriptions, as a read-only copy. */
    val subscriptions: Set<InternalDittoSyncSubscription<E>>
        get() = synchronized(lock) { registered.toSet() }

    /**
     * Starts replication. Fails with the not-activated error unless the instance is activated. When it was not
     * active yet, the transport-condition callback is told [InternalDittoTransportCondition.Ok] for each enabled
     * peer-to-peer transport: bluetoothLe -> Bluetooth, lan -> Tcp (and Mdns when mDNS is on),
     * wifiAware -> Awdl (the peer-to-peer Wi-Fi source).
     */
    fun start() {
        if (!ditto.activated) {
            throw ditto.errorFactory.createError(
                InternalDittoErrorReason.ActivationErrorReason.NotActivatedError(
                    "sync cannot start: this instance is not activated (only an instance that connects to a server is; no licence token can be verified here)"
                )
            )
        }
        val wasActive = synchronized(lock) {
            val was = isActive
            isActive = true
            was
        }
        if (wasActive) return
        val callback = ditto.callback ?: return
        val p2p = ditto.transportConfig.peerToPeer
        val sources = buildList {
            if (p2p.bluetoothLe.enabled) add(InternalDittoConditionSource.Bluetooth)
            if (p2p.lan.enabled) {
                add(InternalDittoConditionSource.Tcp)
                if (p2p.lan.mdnsEnabled) add(InternalDittoConditionSource.Mdns)
            }
            if (p2p.wifiAware.enabled) add(InternalDittoConditionSource.Awdl)
        }
        sources.forEach { callback.transportConditionDidChange(InternalDittoTransportCondition.Ok, it) }
    }

    fun stop() {
        isActive = false
    }

    /**
     * Keeps a subscription for [query] (a SELECT statement) until it is closed. The query is checked the way the
     * store would check it; anything but a SELECT is refused as not supported.
     */
    @JvmOverloads
    fun registerSubscription(
        query: String,
        arguments: InternalDittoCborSerializable.Dictionary? = null,
    ): InternalDittoSyncSubscription<E> {
        ditto.store.checkQuery(query)
        if (!query.trimStart().startsWith("SELECT", ignoreCase = true)) {
            throw ditto.errorFactory.createError(
                InternalDittoErrorReason.StoreErrorReason.QueryNotSupported("a sync subscription takes a SELECT query: $query")
            )
        }
        val subscription = InternalDittoSyncSubscription(this, query, arguments)
        synchronized(lock) { registered.add(subscription) }
        return subscription
    }

    internal fun remove(subscription: InternalDittoSyncSubscription<E>) {
        synchronized(lock) { registered.remove(subscription) }
    }

    /** Stops and closes every subscription. */
    internal fun close() {
        stop()
        subscriptions.forEach { it.close() }
    }
}
