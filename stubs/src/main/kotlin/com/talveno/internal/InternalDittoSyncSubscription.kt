// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.serialization.InternalDittoCborSerializable

/** A wish to sync the documents [queryString] selects; kept by its [InternalDittoSync] until [close]. Equal only to itself. */
class InternalDittoSyncSubscription<E : Throwable> internal constructor(
    private val sync: InternalDittoSync<E>,
    val queryString: String,
    val queryArguments: InternalDittoCborSerializable.Dictionary?,
) {
    @Volatile
    var isClosed: Boolean = false
        private set

    /** Removes the subscription from its sync; calling it again does nothing. */
    fun close() {
        if (isClosed) return
        isClosed = true
        sync.remove(this)
    }
}
