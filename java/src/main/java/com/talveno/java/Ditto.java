package com.talveno.java;

import com.talveno.dittoffi.Language;
import com.talveno.internal.InternalDitto;
import com.talveno.internal.InternalDittoAuthenticator;
import com.talveno.internal.InternalDittoFactory;
import com.talveno.internal.InternalDittoTransportConditionChangedCallback;
import com.talveno.internal.transports.InternalDittoTransportConfig;
import com.talveno.java.transports.DittoTransportConfig;
import com.talveno.java.transports.MappingDittoTransportConfigKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * This is the entry point for interacting with Ditto.
 * An instance of this class must be kept around for as long as the rest of Ditto remains usable.
 */
public final class Ditto implements DittoResource {
    /**
     * Package-visible and not final, so any code in com.talveno.java can reassign it.
     */
    static String VERSION = "5.1.0-experimental-java-only.1";
    @NonNull private final InternalDitto<DittoException> implementation;

    /**
     * Builds a fresh internal instance tagged as Java. Internal errors come out as DittoException
     * through the factory, and background work runs on the Kotlin default dispatcher's shared
     * thread pool.
     */
    Ditto(@NonNull final DittoConfig config, final InternalDitto.PlatformDependencies platformDependency) {
        this.implementation = InternalDittoFactory.getInstance(
                Language.Java
        ).create(
            config.getImplementation(),
            platformDependency,
            DittoExceptionFactory.INSTANCE,
            CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault())
        );
    }

    /**
     * Wraps an already-built internal instance instead of creating a new one; used where the
     * internal side hands back its Ditto.
     */
    static @NonNull Ditto internalConstructor(@NonNull final InternalDitto<DittoException> implementation) {
        return new Ditto(implementation, 0);
    }

    /**
     * The int is never read; internalConstructor passes 0.
     */
    private Ditto(@NonNull final InternalDitto<DittoException> implementation, int dummyParameterWorkaround) {
        this.implementation = implementation;
    }

    @NonNull
    InternalDitto<DittoException> getImplementation() {
        return implementation;
    }

    /**
     * @return The absolute path to the persistence directory containing mutable state.
     */
    public @NonNull String getAbsolutePersistenceDirectory() {
        return implementation.getAbsolutePersistenceDirectory();
    }

    /**
     * Returns the device name used to identify this device to other peers.
     *
     * @return The current device name.
     */
    public @NonNull String getDeviceName() {
        return implementation.getDeviceName();
    }

    /**
     * Sets the device name used to identify this device to other peers.
     *
     * @param deviceName The new device name.
     */
    public void setDeviceName(@NonNull final String deviceName) {
        implementation.setDeviceName(deviceName);
    }

    /**
     * Returns the {@link DittoPresence} interface to aggregate information of how the local instance interacts
     * with this Ditto mesh.
     * @see [DittoPresence] for more details.
     */
    public @NonNull DittoPresence getPresence() {
        // Each call returns a new DittoPresence wrapper over the internal presence.
        return new DittoPresence(implementation.getPresence());
    }

    /**
     * Ditto's generic connection status callback.
     * Defined via {@link DittoTransportConditionChangedCallback} delegate.
     */
    public @Nullable DittoTransportConditionChangedCallback getCallback() {
        InternalDittoTransportConditionChangedCallback callback = implementation.getCallback();
        // Null is returned as is when no callback is set, rather than being passed to the
        // converter.
        if (callback == null) { return null; }
        return DelegatingDittoTransportConditionChangedCallbackKt.toJava(callback);
    }

    /**
     * Setter for Ditto's generic connection status callback.
     * @see [Ditto.callback] for delegate signature
     */
    public void setCallback(@NonNull final DittoTransportConditionChangedCallback value) {
        // The Java callback is adapted to the internal callback type before it is stored.
        implementation.setCallback(DelegatingDittoTransportConditionChangedCallbackKt.toInternal(value));
    }

    /**
     * True if the Ditto instance is activated (active syncing) false if not.
     */
    public boolean isActivated() {
        return implementation.getActivated();
    }

    /**
     * Ditto's network transport configuration.
     * Configuration defines which transports will be enabled to replicate data with other peers.
     */
    public @NonNull DittoTransportConfig getTransportConfig() {
        // Converted from the internal config on every call; to change transports, use
        // setTransportConfig or updateTransportConfig.
        return MappingDittoTransportConfigKt.toJava(implementation.getTransportConfig());
    }

    /**
     * The current Ditto configuration being used.
     */
    public @NonNull DittoConfig getConfig() {
        return MappingDittoConfig.toJava(implementation.getConfig());
    }

    /**
     * Sets Ditto's network transport configuration.
     */
    public void setTransportConfig(@NonNull final DittoTransportConfig value) {
        // The Java config is converted to the internal form before it is applied.
        implementation.setTransportConfig(MappingDittoTransportConfigKt.toInternal(value));
    }

    /**
     * An authenticator which can be used to trigger Ditto login and logout.
     * See {@link DittoAuthenticator} for the available methods.
     * Returns null if no authenticator is available.
     */
    public @Nullable DittoAuthenticator getAuth() {
        final var auth = implementation.getAuth();
        if (auth == null) { return null; }
        // Null is returned unchanged when the internal side has no authenticator.
        return InternalDittoAuthenticatorJavaInterop.toJava(auth);
    }

    /**
     * Returns a snapshot of the transports and their connections.
     */
    public @NonNull DittoTransportDiagnostics getTransportDiagnostics() {
        return new DittoTransportDiagnostics(implementation.getTransportDiagnostics());
    }

    /**
     * Returns disk usage using this Ditto store.
     */
    public @NonNull DittoDiskUsage getDiskUsage() {
        return InternalDittoDiskUsageJavaInterop.toJava(implementation.getDiskUsage());
    }

    /**
     * Use this method if you want to know what this small peer's identity is.
     */
    public @NonNull DittoSmallPeerInfo getSmallPeerInfo() {
        return InternalDittoSmallPeerInfoJavaInterop.toJava(implementation.getSmallPeerInfo());
    }

    /**
     * Sets an offline-only license token for this device.
     *
     * @throws DittoException if the license token cannot be applied.
     */
    public void setOfflineOnlyLicenseToken(@NonNull String offlineLicenseToken) throws DittoException {
        implementation.setOfflineOnlyLicenseToken(offlineLicenseToken);
    }

    /**
     * Returns the {@link DittoStore} interface to perform any read/write operations to the local database
     * @see [DittoStore] for more details.
     */
    public @NonNull DittoStore getStore() {
        return InternalDittoStoreJavaInterop.toJava(implementation.getStore());
    }

    /**
     * Returns the {@link DittoSync} interface to perform any replication operations with other peers
     * @see [DittoSync] for more details.
     */
    public @NonNull DittoSync getSync() {
        return InternalDittoSyncJavaInterop.toJava(implementation.getSync());
    }

    /**
     * Create a new {@link DittoDiffer} linked to this instance of Ditto.
     * @see [DittoDiffer] for more details.
     */
    public @NonNull DittoDiffer createDiffer() {
        return InternalDittoDifferJavaInterop.toJava(implementation.createDiffer());
    }

    /**
     * Refreshes the permissions currently cached by Ditto.
     */
    public void refreshPermissions() {
        implementation.refreshPermissions();
    }

    /**
     * Updates the transport configuration by editing a builder of the current configuration.
     * This can be used to edit the transport configuration after creation and during runtime.
     */
    public void updateTransportConfig(@NonNull final UpdateTransportConfig fn) {
        // The handler edits a Java view of the internal builder. The Kotlin function type expects
        // a Unit result, hence the explicit Unit.INSTANCE.
        implementation.updateTransportConfig((InternalDittoTransportConfig.Builder config) -> {
            fn.updateTransportConfig(MappingDittoTransportConfigKt.toJava(config));
            return Unit.INSTANCE;
        });
    }

    /**
     * A user defined handler for {@link Ditto#updateTransportConfig} method.
     */
    @FunctionalInterface
    public interface UpdateTransportConfig {
        void updateTransportConfig(final DittoTransportConfig.@NonNull Builder transportConfig);
    }

    /**
     * Closes the Ditto instance.
     */
    @Override
    public void close() {
        // Delegates to the internal instance; objects obtained from this Ditto depend on it
        // staying open.
        implementation.close();
    }

    /**
     * @return String representation with useful information for logging
     */
    public String toString() {
        return implementation.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their internal instances are equal, which matches hashCode
        // below.
        if (obj instanceof Ditto) {
            Ditto other = (Ditto) obj;
            return implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }
}
