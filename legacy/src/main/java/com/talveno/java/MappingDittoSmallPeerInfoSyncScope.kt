/*
 * Maps the small-peer sync scope both ways, pairing BigPeerOnly with BIG_PEER_ONLY and
 * LocalPeerOnly with LOCAL_PEER_ONLY; return types are inferred from the branches.
 */
package com.talveno.java

// From Ditto Kotlin to Java
fun live.ditto.DittoSmallPeerInfoSyncScope.toJava() = when (this) {
    live.ditto.DittoSmallPeerInfoSyncScope.BigPeerOnly -> DittoSmallPeerInfoSyncScope.BIG_PEER_ONLY
    live.ditto.DittoSmallPeerInfoSyncScope.LocalPeerOnly -> DittoSmallPeerInfoSyncScope.LOCAL_PEER_ONLY
}

// From Ditto Java to Kotlin
fun DittoSmallPeerInfoSyncScope.toInternal() = when (this) {
    DittoSmallPeerInfoSyncScope.BIG_PEER_ONLY -> live.ditto.DittoSmallPeerInfoSyncScope.BigPeerOnly
    DittoSmallPeerInfoSyncScope.LOCAL_PEER_ONLY -> live.ditto.DittoSmallPeerInfoSyncScope.LocalPeerOnly
}
