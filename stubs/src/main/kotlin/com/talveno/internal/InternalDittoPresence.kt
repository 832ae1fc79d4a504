// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.internal.serialization.InternalDittoJsonSerializable
import com.talveno.internal.serialization.jsonString
import com.talveno.internal.serialization.parse
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

/** Version string the stand-in reports for the local peer. */
internal const val STAND_IN_SDK_VERSION = "5.1.0-SNAPSHOT"

/**
 * Presence of the stand-in: a graph holding the local peer only (there is no network layer).
 * Observers are called on the calling thread: at once in observe(), then after each change.
 */
class InternalDittoPresence<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {

    fun interface ConnectionRequestHandler<E : Throwable> {
        suspend fun handleConnectionRequest(
            connectionRequest: InternalDittoConnectionRequest<E>,
        ): InternalDittoConnectionRequestAuthorization
    }

    private val observers = CopyOnWriteArrayList<InternalDittoPresenceObserver<E>>()

    val coroutineScope: CoroutineScope get() = ditto.coroutineScope

    var connectionRequestHandler: ConnectionRequestHandler<E>? = null

    var peerMetadata: InternalDittoJsonSerializable.ObjectValue = InternalDittoJsonSerializable.ObjectValue(emptyMap())
        set(value) {
            field = value
            notifyChanged()
        }

    /** UTF-8 JSON of peerMetadata. The setter takes a JSON object only; anything else is refused and nothing changes. */
    var peerMetadataJsonBytes: ByteArray
        get() = peerMetadata.jsonString().toByteArray(Charsets.UTF_8)
        set(value) {
            val parsed = try {
                InternalDittoJsonSerializable.parse(String(value, Charsets.UTF_8))
            } catch (e: Exception) {
                throw ditto.errorFactory.createError(InternalDittoErrorReason.PresenceErrorReason.FailedToDecodeJson(e))
            }
            if (parsed !is InternalDittoJsonSerializable.ObjectValue) {
                throw ditto.errorFactory.createError(
                    InternalDittoErrorReason.PresenceErrorReason.FailedToDecodeJson(
                        IllegalArgumentException("peer metadata must be a JSON object"),
                    ),
                )
            }
            peerMetadata = parsed
        }

    val graph: InternalDittoPresenceGraph
        get() = InternalDittoPresenceGraph(
            localPeer = InternalDittoPeer(
                peerKey = ditto.peerKey,
                address = InternalDittoAddress(ditto.peerKey),
                deviceName = ditto.deviceName,
                os = InternalDittoPeerOs.current(),
                dittoSdkVersion = STAND_IN_SDK_VERSION,
                isConnectedToDittoServer = false,
                isCompatible = true,
                connections = emptyList(),
                identityServiceMetadata = emptyMap(),
                peerMetadata = peerMetadata,
            ),
            remotePeers = emptyList(),
        )

    /** Calls [callback] with the graph now and after each change, until the returned observer is closed. */
    fun observe(callback: (InternalDittoPresenceGraph) -> Unit): InternalDittoPresenceObserver<E> {
        val observer = InternalDittoPresenceObserver(this, callback)
        observers.add(observer)
        callback(graph)
        return observer
    }

    internal fun removeObserver(observer: InternalDittoPresenceObserver<E>) {
        observers.remove(observer)
    }

    /** Tells every observer the current graph; called after metadata or device name changes. */
    internal fun notifyChanged() {
        if (observers.isEmpty()) return
        val current = graph
        observers.forEach { it.callback(current) }
    }

    internal fun close() {
        observers.clear()
    }
}
