/*
 * Presence API for reading the current peer graph and the local peer metadata, which can be set as
 * a map or as a JSON string. A handler decides each incoming connection request, and graph changes
 * can be observed either as a Flow.Publisher or through a listener that returns a Closeable
 * DittoPresenceObserver. The presence object itself is Closeable as well.
 */
package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Flow;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoPresence extends Closeable {

	@FunctionalInterface
	public static interface PresenceGraphChangedListener {
		void onGraphChanged(@NonNull DittoPresenceGraph graph);
	}

	public @NonNull DittoPresenceGraph getGraph();

	public @NonNull Map<@NonNull String, @Nullable ?> getPeerMetadata();

	public void setPeerMetadata(
		@NonNull Map<@NonNull String, @Nullable ?> newValue
	);

	public @NonNull String getPeerMetadataJsonString();

	public void setPeerMetadataJsonString(@NonNull String newValue);

	@FunctionalInterface
	public static interface ConnectionRequestHandler {
		DittoConnectionRequestAuthorization handleConnectionRequest(
			@NonNull DittoConnectionRequest request
		);
	}

	/**
	 * Nullable, and the setter accepts null, so a handler can be removed as well as set.
	 */
	public @Nullable ConnectionRequestHandler getConnectionRequestHandler();

	public void setConnectionRequestHandler(
		@Nullable ConnectionRequestHandler newValue
	);

	/**
	 * Returns a Flow.Publisher of graph snapshots; a Flow.Subscriber's request calls set how many
	 * graphs it receives.
	 */
	public Flow.@NonNull Publisher<@NonNull DittoPresenceGraph> observe();

	/**
	 * Returns a Closeable handle tied to the listener given here.
	 */
	public DittoPresenceObserver observe(
		@NonNull PresenceGraphChangedListener listener
	);

	@Override
	public void close() throws IOException;
}
