package com.talveno.java;

/** Specifies the scope of the sync between small peers */
public enum DittoSmallPeerInfoSyncScope {
    /* Syncs with just the Big Peer */
    BIG_PEER_ONLY,
    /* Syncs the data only between local peers */
    LOCAL_PEER_ONLY;
}
