package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoHttpListenConfig;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Configuration options for HTTP listeners.
 */
public final class DittoHttpListenConfig {
    /**
     * Getters read through to the internal config; equality and hashing follow it.
     */
    private final InternalDittoHttpListenConfig implementation;

    DittoHttpListenConfig(final @NonNull InternalDittoHttpListenConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Returns whether an HTTP listener is enabled or not.
     *
     * @return whether a listener is enabled
     */
    public boolean isEnabled() {
        return implementation.getEnabled();
    }

    /**
     * Returns the IP address for the HTTP listener.
     *
     * @return IP address for listener
     */
    public @NonNull String getInterfaceIp() {
        // Never null, unlike the two TLS paths, which may be null.
        return implementation.getInterfaceIp();
    }

    /**
     * Returns the port for the HTTP listener.
     *
     * @return port for listener
     */
    public int getPort() {
        // A plain int; this layer checks no port range.
        return implementation.getPort();
    }

    /**
     * Returns whether HTTP listener supports WebSockets or not.
     *
     * @return whether a listener supports WebSockets
     */
    public boolean isWebsocketSync() {
        return implementation.getWebsocketSync();
    }

    /**
     * Returns the path to the TLS key file.
     *
     * @return path to the TLS key file
     */
    public @Nullable String getTlsKeyPath() {
        // May be null; it is read independently of the certificate path.
        return implementation.getTlsKeyPath();
    }

    /**
     * Returns the path to the TLS certificate file.
     *
     * @return path to the TLS certificate file
     */
    public @Nullable String getTlsCertificatePath() {
        return implementation.getTlsCertificatePath();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoHttpListenConfig http) {
            return implementation.equals(http.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Mutable wrapper over the internal builder: every setter writes through and returns this for
     * chaining.
     */
    public static final class Builder {
        private final InternalDittoHttpListenConfig.Builder implementation;

        private Builder(final InternalDittoHttpListenConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        static @NonNull Builder of(final InternalDittoHttpListenConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * Returns whether an HTTP listener is enabled or not.
         *
         * @see DittoHttpListenConfig#isEnabled()
         */
        public boolean isEnabled() {
            return implementation.getEnabled();
        }

        /**
         * Set whether an HTTP listener is enabled or not.
         *
         * @see DittoHttpListenConfig#isEnabled()
         */
        public DittoHttpListenConfig.@NonNull Builder isEnabled(final boolean enabled) {
            // Overload of isEnabled(); the boolean parameter makes it the setter.
            implementation.setEnabled(enabled);
            return this;
        }

        /**
         * Returns the port for the HTTP listener.
         *
         * @see DittoHttpListenConfig#getPort()
         */
        public int port() {
            return implementation.getPort();
        }

        /**
         * Set the port for the HTTP listener.
         *
         * @see DittoHttpListenConfig#getPort()
         */
        public DittoHttpListenConfig.@NonNull Builder port(final int port) {
            // No range check here; any int, including ones outside 0 to 65535, is passed on.
            implementation.setPort(port);
            return this;
        }

        /**
         * Returns whether HTTP listener support WebSockets or not.
         *
         * @see DittoHttpListenConfig#isWebsocketSync()
         */
        public boolean isWebsocketSync() {
            return implementation.getWebsocketSync();
        }

        /**
         * Set whether HTTP listener support WebSockets or not.
         *
         * @see DittoHttpListenConfig#isWebsocketSync()
         */
        public DittoHttpListenConfig.@NonNull Builder isWebsocketSync(final boolean websocketSync) {
            // Stored independently of isEnabled; this layer does not tie the two together.
            implementation.setWebsocketSync(websocketSync);
            return this;
        }

        /**
         * Returns the path to the TLS key file.
         *
         * @see DittoHttpListenConfig#getTlsKeyPath()
         */
        public @Nullable String tlsKeyPath() {
            return implementation.getTlsKeyPath();
        }

        /**
         * Set the path to the TLS key file.
         *
         * @see DittoHttpListenConfig#getTlsKeyPath()
         */
        public DittoHttpListenConfig.@NonNull Builder tlsKeyPath(final @Nullable String tlsKeyPath) {
            // Null is accepted and passed on as is; nothing here checks that the file exists.
            implementation.setTlsKeyPath(tlsKeyPath);
            return this;
        }

        /**
         * Returns the path to the TLS certificate file.
         *
         * @see DittoHttpListenConfig#getTlsCertificatePath()
         */
        public @Nullable String tlsCertificatePath() {
            return implementation.getTlsCertificatePath();
        }

        /**
         * Set the path to the TLS certificate file.
         *
         * @see DittoHttpListenConfig#getTlsCertificatePath()
         */
        public DittoHttpListenConfig.@NonNull Builder tlsCertificatePath(final @Nullable String tlsCertificatePath) {
            // Set independently of the key path; nothing here requires both paths to be set, or
            // neither.
            implementation.setTlsCertificatePath(tlsCertificatePath);
            return this;
        }
    }

}
