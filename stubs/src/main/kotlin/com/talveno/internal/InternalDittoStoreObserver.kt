// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Gets the result of its SELECT now and after each committed change. Results are handed to the change handler on the
 * store's coroutine scope one at a time, in order: the next waits until the handler has returned.
 */
class InternalDittoStoreObserver<E : Throwable> internal constructor(
    private val store: InternalDittoStore<E>,
    val queryString: String,
    val queryArguments: ICS.Dictionary?,
    internal val statement: InternalDittoQueryStatement,
    changeHandler: suspend (InternalDittoQueryResult<E>) -> Unit,
) {
    private val results = Channel<InternalDittoQueryResult<E>>(Channel.UNLIMITED)
    private val job = store.coroutineScope.launch {
        for (result in results) {
            try {
                changeHandler(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                System.err.println("Store observer of '$queryString': the change handler failed: $e")
            }
        }
    }

    @Volatile
    var isClosed: Boolean = false
        private set

    internal fun deliver(result: InternalDittoQueryResult<E>) {
        results.trySend(result)
    }

    /** Stops the deliveries and removes this observer from [InternalDittoStore.observers]. */
    fun close() {
        if (isClosed) return
        isClosed = true
        results.close()
        job.cancel()
        store.removeObserver(this)
    }
}
