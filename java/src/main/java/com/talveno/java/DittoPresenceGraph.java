package com.talveno.java;

import com.talveno.internal.InternalDittoPresenceGraph;

import java.util.List;
import java.util.stream.Collectors;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents the current state of the mesh network at a given moment in time.
 * Contains the information about the {@link DittoPeer} that represents the <em>local</em> node,
 * i.e. the instance of Ditto running on the current device,
 * as well as a list of <em>remote</em> {@link DittoPeer} objects that represent other reachable Ditto nodes.
 * <br><br>
 * Instances of this class also expose convenience methods for serializing to JSON, mainly for debugging purposes.
 */
public final class DittoPresenceGraph {
    private final InternalDittoPresenceGraph implementation;

    DittoPresenceGraph(InternalDittoPresenceGraph implementation) {
        this.implementation = implementation;
    }

    /**
     * The local peer node.
     */
    public @NonNull DittoPeer getLocalPeer() {
        // Each call builds a new DittoPeer wrapper.
        return new DittoPeer(this.implementation.getLocalPeer());
    }

    /**
     * A list of remote peers.
     */
    public @NonNull List<? extends @NonNull DittoPeer> getRemotePeers(){
        // Each call builds a new list of new wrappers, in the order the internal graph returns its
        // peers. No remote peers gives an empty list.
        return this.implementation.getRemotePeers().stream()
                .map(DittoPeer::new)
                .collect(Collectors.toList());
    }

    /**
     * The JSON representation of the presence graph, suitable for serialization.
     */
    @SuppressWarnings("CannotResolveExceptionType")
    public @NonNull String serializeToJson() {
        return this.implementation.json(DittoExceptionFactory.INSTANCE);
    }

    //region Object

    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * Both equals and hashCode come from the wrapped graph, so they stay consistent with each
     * other.
     */
    @Override
    public boolean equals(Object obj) {
        // Null, or any object of another type, fails the pattern match and yields false.
        if (obj instanceof DittoPresenceGraph graph) {
            return this.implementation.equals(graph.implementation);
        }
        return false;
    }

    @SuppressWarnings("CannotResolveExceptionType")
    @Override
    public String toString() {
        return this.implementation.toString();
    }

    //endregion

}
