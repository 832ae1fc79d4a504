// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Address of a peer. The stand-in has no network layer, so a peer is addressed by its peer key. */
data class InternalDittoAddress(val peerKey: String)
