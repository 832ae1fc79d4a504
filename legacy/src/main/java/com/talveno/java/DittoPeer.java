/*
 * Read-only description of one peer in a presence graph: its address, connections, device name,
 * SDK version, operating system, metadata and key. Several getters are nullable, so callers must
 * check them before use.
 */
package com.talveno.java;

import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoPeer {

	public @NonNull DittoAddress getAddress();

	public @NonNull List<? extends @NonNull DittoConnection> getConnections();

	public @NonNull String getDeviceName();

	public @Nullable String getDittoSdkVersion();

	public @NonNull Map<@NonNull String, @Nullable ?> getIdentityServiceMetadata();

	/**
	 * Returns a boxed, nullable Boolean, so an auto-unboxing test such as if (peer.isCompatible())
	 * throws NullPointerException when it is null.
	 */
	public @Nullable Boolean isCompatible();

	public boolean isConnectedToDittoCloud();

	public @Nullable String getOs();

	public @NonNull String getPeerKey();

	public @NonNull Map<String, ?> getPeerMetadata();
}
