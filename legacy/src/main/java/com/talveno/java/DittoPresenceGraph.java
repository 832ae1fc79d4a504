/*
 * A presence snapshot with the local peer, a list of remote peers, and a JSON string form of the
 * whole graph.
 */
package com.talveno.java;

import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoPresenceGraph {

	public @NonNull DittoPeer getLocalPeer();

	public @NonNull List<? extends @NonNull DittoPeer> getRemotePeers();

	public @NonNull String serializeToJson();

}
