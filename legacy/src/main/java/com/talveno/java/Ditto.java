/*
 * Declares the public surface of a sync instance: device naming, presence, transports and their
 * config, authentication, disk usage, store and sync handles, licensing and lifecycle, ending with
 * close. The nested Builder gathers dependencies, an identity and two flags, and passes them
 * unchanged to DelegatingJavaDitto.
 */
package com.talveno.java;

import com.talveno.java.transports.DittoTransportConfig;

import java.io.Closeable;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface Ditto extends Closeable {
    /**
     * This is a compile-time constant, so code that uses it gets the literal copied in and sees a
     * new value only when recompiled.
     */
    String VERSION = "4.11.0-preview.1";

    @Nullable String getAppId();

    @NonNull
    String getPersistenceDirectory();

    @NonNull
    String getDeviceName();

    void setDeviceName(@NonNull String deviceName);

    @NonNull
    DittoPresence getPresence();

    @Nullable DittoTransportConditionChangedCallback getCallback();

    void setCallback(@NonNull DittoTransportConditionChangedCallback callback);

    boolean isActivated();

    boolean isSyncActive();

    @NonNull
    DittoTransportConfig getTransportConfig();

    void setTransportConfig(@NonNull DittoTransportConfig transportConfig);

    @Nullable DittoAuthenticator getAuth();

    @NonNull
    DittoDiskUsage getDiskUsage();

    @NonNull
    DittoSmallPeerInfo getSmallPeerInfo();

    @NonNull
    String getSdkVersion();

    void startSync() throws DittoError;

    void stopSync();

    void setOfflineOnlyLicenseToken(@NonNull String token) throws DittoError;

    @NonNull
    DittoTransportDiagnostics getTransportDiagnostics();

    void runGarbageCollection();

    void disableSyncWithV3() throws DittoError;

    @NonNull DittoStore getStore();
    @NonNull DittoSync getSync();

    void refreshPermissions();

    /**
     * Takes a callback that is handed a DittoTransportConfig.Builder, so a lambda can adjust the
     * settings.
     */
    void updateTransportConfig(@NonNull UpdateTransportConfig block);

    @FunctionalInterface
    interface UpdateTransportConfig {
        /**
         * The annotation sits between the outer type and Builder because Java requires a type
         * annotation on a nested type to go right before its simple name.
         */
        void updateTransportConfig(DittoTransportConfig.@NonNull Builder builder);
    }
    
    @Override
    void close() throws IOException;

    class Builder {
        private final @NonNull DittoDependencies dependencies;
        private @NonNull DittoIdentity identity;
        private boolean fallible = false;
        private boolean coreExceptionBridgingEnabled = false;

        public Builder(@NonNull DittoDependencies dependencies) {
            this.dependencies = dependencies;
            // Without setIdentity the builder uses an OfflinePlayground identity, and both flags
            // start false.
            this.identity = new DittoIdentity.OfflinePlayground();
        }

        public @NonNull Builder setIdentity(@NonNull DittoIdentity identity) {
            this.identity = identity;
            return this;
        }

        public @NonNull Builder setFallible(boolean fallible) {
            this.fallible = fallible;
            return this;
        }

        public @NonNull Builder setCoreExceptionBridgingEnabled(boolean coreExceptionBridgingEnabled) {
            this.coreExceptionBridgingEnabled = coreExceptionBridgingEnabled;
            return this;
        }

        /**
         * Each call makes a new instance from the current fields, so one builder can produce
         * several instances that share the same dependencies object.
         */
        public @NonNull Ditto build() {
            return new DelegatingJavaDitto(
                this.dependencies,
                this.identity,
                this.fallible,
                this.coreExceptionBridgingEnabled
            );
        }
    }
}
