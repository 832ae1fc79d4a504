@file:JvmName("InternalDittoPresenceJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoPresence
import java.util.concurrent.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.jdk9.asPublisher

/**
 * The flow is cold, so each subscription starts its own observer, which stops when the
 * subscription is cancelled.
 */
internal fun InternalDittoPresence<DittoException>.observe(): Flow.Publisher<DittoPresenceGraph> = callbackFlow {
    val observer = this@observe.observe { graph ->
        trySendBlocking(DittoPresenceGraph(graph))
    }
    awaitClose { observer.close() }
}.asPublisher()

/**
 * Every call registers a separate observer. Cancelling closes it, so the listener gets no further
 * graphs.
 */
internal fun InternalDittoPresence<DittoException>.observe(listener: DittoPresence.PresenceGraphChangedListener): DittoAsyncCancellable {
    val observer = this.observe { graph -> listener.onGraphChanged(DittoPresenceGraph(graph)) }
    return DittoAsyncCancellable { observer.close() }
}
