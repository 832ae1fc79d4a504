/*
 * Presents a live.ditto.Presence as DittoPresence. Metadata and handler accessors convert between
 * the two APIs on every call. Graph updates reach Java callers either through a listener callback
 * or as a Flow.Publisher built from a callbackFlow.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import java.util.Collections
import java.util.concurrent.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.jdk9.asPublisher
import live.ditto.Presence

class DelegatingJavaDittoPresence @PrivateConstructor constructor(
    internal val implementation: Presence
) :
    DittoPresence {
    override fun close() {
        implementation.close()
    }

    /**
     * Collections.unmodifiableMap gives a read-only view, so later changes to the presence's map
     * still show through it.
     */
    override fun getPeerMetadata(): Map<String, *> =
        Collections.unmodifiableMap(implementation.peerMetadata)

    override fun setPeerMetadata(peerMetadata: Map<String, *>) {
        // toMap copies the map, so later edits to the caller's map do not reach the presence.
        implementation.peerMetadata = peerMetadata.toMap()
    }

    override fun getConnectionRequestHandler(): DittoPresence.ConnectionRequestHandler? =
        implementation.connectionRequestHandler?.toJava()

    override fun setConnectionRequestHandler(connectionRequestHandler: DittoPresence.ConnectionRequestHandler?) {
        // Passing null sets the wrapped handler to null.
        implementation.connectionRequestHandler = connectionRequestHandler?.toInternal()
    }

    override fun getPeerMetadataJsonString(): String =
        implementation.peerMetadataJsonString

    override fun setPeerMetadataJsonString(peerMetadataJsonString: String) {
        implementation.peerMetadataJsonString = peerMetadataJsonString
    }

    override fun getGraph(): DittoPresenceGraph = implementation.graph.toJava()

    /**
     * Each graph is converted with toJava before the listener sees it, and the returned observer
     * is wrapped as well.
     */
    override fun observe(listener: DittoPresence.PresenceGraphChangedListener): DittoPresenceObserver =
        implementation.observe { graph ->
            listener.onGraphChanged(
                graph.toJava()
            )
        }.toJava()

    /**
     * Each subscription runs the callbackFlow block again, so every subscriber gets its own
     * observer.
     */
    override fun observe(): Flow.Publisher<DittoPresenceGraph> = callbackFlow {
        // trySendBlocking blocks the callback thread while the channel buffer is full, instead of
        // dropping graphs.
        val observer = implementation.observe { graph ->
            trySendBlocking(graph.toJava())
        }
        // Keeps the flow open until the subscriber cancels, then stops the observer.
        awaitClose { observer.close() }
    }.asPublisher()

    /**
     * Equality and hashCode both rest on the wrapped presence.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoPresence

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
