@file:JvmName("InternalDittoDiskUsageJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoDiskUsage
import java.util.concurrent.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.jdk9.asPublisher

/**
 * Internal only; each call wraps the usage in a new Java delegate.
 */
internal fun InternalDittoDiskUsage<DittoException>.toJava(): DittoDiskUsage = DittoDiskUsage(this)

/**
 * Each item is wrapped before it reaches the callback. The returned handle comes straight from
 * the internal observe; closing it stops the updates.
 */
internal fun InternalDittoDiskUsage<DittoException>.observe(callback: DittoDiskUsageCallback): AutoCloseable =
    this.observe { item -> callback.onUpdate(item.toJava()) }

/**
 * The flow is cold, so each subscription starts its own observer.
 */
internal fun InternalDittoDiskUsage<DittoException>.observe(): Flow.Publisher<DittoDiskUsageItem> = callbackFlow {
    val observer = this@observe.observe { item ->
        trySendBlocking(item.toJava())
    }
    // Keeps the flow open until the subscriber cancels, then stops the observer.
    awaitClose { observer.close() }
}.asPublisher()
