/*
 * Presents a live.ditto.DittoPresenceGraph as DittoPresenceGraph, converting peers with toJava on
 * every call.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import java.util.Collections

class DelegatingJavaDittoPresenceGraph @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoPresenceGraph
) :
    DittoPresenceGraph {
    override fun getLocalPeer(): DittoPeer = implementation.localPeer.toJava()

    /**
     * Builds a new mapped list and wraps it read-only.
     */
    override fun getRemotePeers(): List<out DittoPeer> =
        Collections.unmodifiableList(implementation.remotePeers.map { it.toJava() })

    override fun serializeToJson(): String = implementation.json()
}
