// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Returned by InternalDittoPresence.observe; close() stops the callbacks. */
class InternalDittoPresenceObserver<E : Throwable> internal constructor(
    private val presence: InternalDittoPresence<E>,
    internal val callback: (InternalDittoPresenceGraph) -> Unit,
) {
    fun close() {
        presence.removeObserver(this)
    }
}
