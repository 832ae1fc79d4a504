package com.talveno.java;

import com.talveno.internal.InternalDittoPresence;
import com.talveno.java.serialization.DittoJsonSerializable;
import com.talveno.java.serialization.MappingDittoJsonSerializableKt;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Flow;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An API for observing the Ditto mesh, represented as a graph of peer connections.
 */
public final class DittoPresence {
    /**
     * Every call is forwarded to this internal presence. This class only converts between the
     * public types and the internal ones.
     */
    private final InternalDittoPresence<DittoException> implementation;

    /**
     * Package-private, so only code in this package can wrap an internal presence.
     */
    DittoPresence(InternalDittoPresence<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * The current presence graph.
     */
    public @NonNull DittoPresenceGraph getGraph() {
        // Each call builds a new DittoPresenceGraph wrapper. Compare two graphs with equals rather
        // than ==.
        return new DittoPresenceGraph(implementation.getGraph());
    }

    /**
     * Peer metadata is <em>mesh-wide</em>; any metadata set by this peer will be sent to all connected peers.
     */
    public DittoJsonSerializable.@NonNull ObjectValue getPeerMetadata() {
        return MappingDittoJsonSerializableKt.toJava(implementation.getPeerMetadata());
    }

    /**
     * Peer metadata is <em>mesh-wide</em>; any metadata set by this peer will be sent to all connected peers.
     */
    public void setPeerMetadata(DittoJsonSerializable.@NonNull ObjectValue peerMetadata) {
        this.implementation.setPeerMetadata(MappingDittoJsonSerializableKt.toInternal(peerMetadata));
    }

    /**
     * Peer metadata is serialized UTF8 JSON string value. Setting the JSON metadata asynchronously updates the metadata
     * for the Peer.
     */
    public @NonNull String getPeerMetadataJsonString() {
        // The bytes are decoded as UTF-8, the same encoding the setter below uses.
        return new String(implementation.getPeerMetadataJsonBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Peer metadata is serialized UTF8 JSON string value. Setting the JSON metadata asynchronously updates the metadata
     * for the Peer.
     */
    public void setPeerMetadataJsonString(@NonNull String peerMetadataJsonString) {
        // The string is encoded as UTF-8 before it is handed over, so non-ASCII text survives a
        // round trip through the getter.
        this.implementation.setPeerMetadataJsonBytes(peerMetadataJsonString.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A handler to be run when a peer requests to connect.
     * Used to allow/deny connections programmatically.
     * Returns null if no handler is set.
     */
    @SuppressWarnings("ReturnValueIgnored")
    public @Nullable ConnectionRequestHandler getConnectionRequestHandler() {
        // The handler is read from the internal presence on every call. Null here means no handler
        // is set.
        InternalDittoPresence.ConnectionRequestHandler<DittoException> handler = implementation.getConnectionRequestHandler();
        if (handler != null) {
            // The internal handler is adapted back to the Java interface, bound to the
            // implementation's coroutine scope.
            return DelegatingDittoPresenceConnectionRequestHandlerKt.toJava(handler, implementation.getCoroutineScope());
        }
        return null;
    }

    /**
     * A handler to be run when a peer requests to connect.
     * Used to allow/deny connections programmatically.
     * Passing null removes the current handler.
     */
    public void setConnectionRequestHandler(@Nullable ConnectionRequestHandler connectionRequestHandler) {
        // Null is forwarded as null, which clears a handler that is already set.
        if (connectionRequestHandler != null) {
            this.implementation.setConnectionRequestHandler(
                    DelegatingDittoPresenceConnectionRequestHandlerKt.toInternal(connectionRequestHandler)
            );
        } else {
            this.implementation.setConnectionRequestHandler(null);
        }
    }

    /** Observe the presence graph as a publisher. */
    @SuppressWarnings("ReturnValueIgnored")
    public Flow.@NonNull Publisher<@NonNull DittoPresenceGraph> observe() {
        // Each call asks the interop layer for a publisher over this presence.
        return InternalDittoPresenceJavaInterop.observe(this.implementation);
    }

    /**
     * Observe the presence graph as a subscription that will be cancelled when the returned {@link DittoAsyncCancellable}
     * is cancelled, using a {@link PresenceGraphChangedListener}.
     */
    @SuppressWarnings("ReturnValueIgnored")
    public DittoAsyncCancellable observe(@NonNull PresenceGraphChangedListener listener) {
        // Listener callbacks keep arriving until the returned cancellable is cancelled.
        return InternalDittoPresenceJavaInterop.observe(this.implementation, listener);
    }

    //region Types

    @FunctionalInterface
    public interface PresenceGraphChangedListener {
        /**
         * Receives the whole new graph on every change.
         */
        void onGraphChanged(@NonNull DittoPresenceGraph graph);
    }

    /**
     * A handler used for handling requests to connect to this peer.
     */
    @FunctionalInterface
    public interface ConnectionRequestHandler {
        /**
         * Represents a handler to be run when receiving a request to connect from a peer.
         */
        CompletionStage<DittoConnectionRequestAuthorization> handleConnectionRequest(@NonNull DittoConnectionRequest connectionRequest);
    }

    //endregion
}
