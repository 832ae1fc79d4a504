/*
 * Wraps an internal config object and exposes it through public getters, all of which read from
 * the single wrapped value. The nested Connect subclasses and Experimental each wrap their own
 * internal counterpart in the same way. Builder collects plain values, converts them to internal
 * objects in build(), and wraps the result. withConnect derives a new config through the internal
 * copy method. equals, hashCode and toString on every wrapper defer to the wrapped object.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoConfig;

import java.io.File;
import java.net.URI;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Parameters used for instantiating Ditto.
 */
public final class DittoConfig {

    /**
     * Sole state of the wrapper: every getter reads from it, and equality, hashing and string form
     * are taken from it.
     */
    private final @NonNull InternalDittoConfig implementation;

    /**
     * Package-private, so only code in this package can wrap an internal config. The builder,
     * getDefault and withConnect all create instances this way.
     */
    DittoConfig(@NonNull InternalDittoConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Lets other classes in the package reach the wrapped config.
     */
    @NonNull
    InternalDittoConfig getImplementation() {
        return this.implementation;
    }

    /**
     * The ID uniquely identifying a database.
     */
    @NonNull
    public String getDatabaseId() {
        return this.implementation.getDatabaseId();
    }

    /**
     * The config to use for network connections.
     */
    @NonNull
    public Connect getConnect() {
        // Nothing is cached here. Each call converts the internal connect value into the public
        // Connect type through MappingDittoConfig.toJava.
        return MappingDittoConfig.toJava(this.implementation.getConnect());
    }

    /**
     * The directory used for database persistence.
     */
    @Nullable
    public File getPersistenceDirectory() {
        // A config built by Builder holds null here unless persistenceDirectory was given a
        // non-null value.
        return this.implementation.getPersistenceDirectory();
    }

    /**
     * The path to the directory used for database persistence.
     */
    @Nullable
    public String getPersistenceDirectoryPath() {
        return this.implementation.getPersistenceDirectoryPath();
    }

    /**
     * Config parameters for experimental features.
     */
    @NonNull
    public Experimental getExperimental() {
        // Each call creates a new Experimental wrapper, so two results compare equal through
        // Experimental.equals but are not the same object.
        return new Experimental(this.implementation.getExperimental());
    }

    /**
     * Returns a copy of this config with the given connect config.
     *
     * @param connect the config to use for network connections
     * @return config with connect parameters set to the specified value
     */
    @NonNull
    public DittoConfig withConnect(@NonNull Connect connect) {
        // Only the connect part changes. The database ID, persistence path string and experimental
        // settings are read from the current config and passed to copy unchanged. This wrapper
        // keeps its own implementation, so the receiver is not altered.
        var newImplementation = this.implementation.copy(
            this.implementation.getDatabaseId(),
            connect.getImplementation(),
            this.implementation.getPersistenceDirectoryPath(),
            this.implementation.getExperimental()
        );

        return new DittoConfig(newImplementation);
    }

    /**
     * Returns a {@code DittoConfig} with default parameters.
     */
    @NonNull
    public static DittoConfig getDefault() {
        // The internal default is built with DittoExceptionFactory.INSTANCE passed in, and the
        // result is wrapped.
        return new DittoConfig(InternalDittoConfig.getDefault(DittoExceptionFactory.INSTANCE));
    }

    /**
     * Default value for {@code databaseId}.
     */
    @NonNull
    public static String getDefaultDatabaseId() {
        return InternalDittoConfig.getDefaultDatabaseId();
    }

    /**
     * See {@link InternalDittoConfig#toString}.
     */
    @Override
    public String toString() {
        return this.implementation.toString();
    }

    /**
     * See {@link InternalDittoConfig#hashCode}.
     */
    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * See {@link InternalDittoConfig#equals}.
     */
    @Override
    public boolean equals(Object obj) {
        // Only another DittoConfig can be equal, and only when the two wrapped configs are equal.
        // Because hashCode uses the same wrapped object, equal configs hash alike.
        if (obj instanceof DittoConfig) {
            var other = (DittoConfig) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    /**
     * Data used for ongoing connections.
     */
    public sealed static abstract class Connect permits Connect.Server, Connect.SmallPeersOnly {

        /**
         * Each permitted subclass returns its own internal connect value. Builder.build and
         * withConnect pass this value on to the internal config.
         */
        abstract InternalDittoConfig.@NonNull Connect getImplementation();

        /**
         * Specify how to reach an HTTP endpoint using a TCP socket.
         */
        public final static class Server extends Connect {

            private final InternalDittoConfig.Connect.@NonNull Server implementation;

            @NonNull
            public String getUrl() {
                return this.implementation.getUrl();
            }

            @NonNull
            public URI getURIUrl() {
                // Unlike getUrl, this parses the stored string with URI.create, which throws
                // IllegalArgumentException if the string is not a valid URI.
                return URI.create(this.implementation.getUrl());
            }

            @Override
            InternalDittoConfig.Connect.@NonNull Server getImplementation() {
                return this.implementation;
            }

            /**
             * Create a connection config for using remote HTTP endpoint over TCP for sync between Ditto instances.
             */
            public Server(@NonNull URI url) {
                // The URI is reduced to its string form and then handled exactly like the String
                // constructor.
                this(url.toString());
            }

            /**
             * Create a connection config for using remote HTTP endpoint over TCP for sync between Ditto instances.
             */
            public Server(@NonNull String url) {
                // The trailing 0 selects the private constructor, which stores the new internal
                // server config.
                this(new InternalDittoConfig.Connect.Server(url), 0);
            }

            // The unused int keeps this constructor distinct from the public ones.
            private Server(InternalDittoConfig.Connect.@NonNull Server implementation, int dummyParameterWorkaround) {
                this.implementation = implementation;
            }

            /**
             * Lets package code wrap an existing internal server config without rebuilding it from
             * a URL string.
             */
            static Connect.@NonNull Server internalConstructor(InternalDittoConfig.Connect.@NonNull Server implementation) {
                return new Connect.Server(implementation, 0);
            }

            /**
             * See {@link InternalDittoConfig.Connect.Server#toString}.
             */
            @Override
            public String toString() {
                return this.implementation.toString();
            }

            /**
             * See {@link InternalDittoConfig.Connect.Server#hashCode}.
             */
            @Override
            public int hashCode() {
                return this.implementation.hashCode();
            }

            /**
             * See {@link InternalDittoConfig.Connect.Server#equals}.
             */
            @Override
            public boolean equals(Object obj) {
                // Equality holds only between Server instances with equal internal values; a
                // SmallPeersOnly is never equal to a Server.
                if (obj instanceof Server) {
                    var other = (Server) obj;
                    return this.implementation.equals(other.implementation);
                } else {
                    return false;
                }
            }
        }

        /**
         * Connect config for small peers only, optionally with a private key.
         */
        public final static class SmallPeersOnly extends Connect {

            private final InternalDittoConfig.Connect.@NonNull SmallPeersOnly implementation;

            @Nullable
            public String getPrivateKey() {
                return this.implementation.getPrivateKey();
            }

            @Override
            InternalDittoConfig.Connect.@NonNull SmallPeersOnly getImplementation() {
                return this.implementation;
            }

            /**
             * Initialize this connect config.
             *
             * @param privateKey an optional private key, may be {@code null}
             */
            public SmallPeersOnly(@Nullable String privateKey) {
                // The given key, including null, goes straight to the internal constructor.
                this(new InternalDittoConfig.Connect.SmallPeersOnly(privateKey), 0);
            }

            public SmallPeersOnly() {
                // Uses the internal no-argument constructor instead of passing null. Builder's
                // default, by contrast, passes null explicitly.
                this(new InternalDittoConfig.Connect.SmallPeersOnly(), 0);
            }

            // The unused int keeps this constructor distinct from the public ones.
            private SmallPeersOnly(InternalDittoConfig.Connect.@NonNull SmallPeersOnly implementation,
                    int dummyParameterWorkaround) {
                this.implementation = implementation;
            }

            /**
             * Same as the Server version: wraps an already built internal value.
             */
            static Connect.@NonNull SmallPeersOnly internalConstructor(InternalDittoConfig.Connect.@NonNull SmallPeersOnly implementation) {
                return new Connect.SmallPeersOnly(implementation, 0);
            }

            /**
             * See {@link InternalDittoConfig.Connect.SmallPeersOnly#toString}.
             */
            @Override
            public String toString() {
                return this.implementation.toString();
            }

            /**
             * See {@link InternalDittoConfig.Connect.SmallPeersOnly#hashCode}.
             */
            @Override
            public int hashCode() {
                return this.implementation.hashCode();
            }

            /**
             * See {@link InternalDittoConfig.Connect.SmallPeersOnly#equals}.
             */
            @Override
            public boolean equals(Object obj) {
                // Equality holds only between SmallPeersOnly instances with equal internal values.
                if (obj instanceof SmallPeersOnly) {
                    var other = (SmallPeersOnly) obj;
                    return this.implementation.equals(other.implementation);
                } else {
                    return false;
                }
            }
        }
    }

    public static final class Experimental {

        private final InternalDittoConfig.@NonNull Experimental implementation;

        /**
         * Private, so instances come only from getExperimental and Experimental.Builder.build.
         */
        private Experimental(InternalDittoConfig.@NonNull Experimental implementation) {
            this.implementation = implementation;
        }

        InternalDittoConfig.@NonNull Experimental getImplementation() {
            return this.implementation;
        }

        /**
         * Whether to propagate errors from core as an exception (EXPERIMENTAL)
         *
         * @return true if core exceptions should be thrown
         */
        public boolean isCoreExceptionBridgingEnabled() {
            // Reads the flag from the wrapped internal value; nothing is stored on this wrapper.
            return this.implementation.getCoreExceptionBridgingEnabled();
        }

        /**
         * See {@link InternalDittoConfig.Experimental#toString}.
         */
        @Override
        public String toString() {
            return this.implementation.toString();
        }

        /**
         * See {@link InternalDittoConfig.Experimental#hashCode}.
         */
        @Override
        public int hashCode() {
            return this.implementation.hashCode();
        }

        /**
         * See {@link InternalDittoConfig.Experimental#equals}.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Experimental) {
                var other = (Experimental) obj;
                return this.implementation.equals(other.implementation);
            } else {
                return false;
            }
        }

        /**
         * Mutable builder that can be reused: each build call takes a snapshot of the flag as it
         * is at that moment.
         */
        public static class Builder {
            private boolean isCoreExceptionBridgingEnabled;

            public Builder() {
                // Bridging is off unless isCoreExceptionBridgingEnabled(true) is called.
                this.isCoreExceptionBridgingEnabled = false;
            }

            public Builder isCoreExceptionBridgingEnabled(boolean isCoreExceptionBridgingEnabled) {
                this.isCoreExceptionBridgingEnabled = isCoreExceptionBridgingEnabled;
                return this;
            }

            public Experimental build() {
                // The flag is copied into a new internal object, so later changes to this builder
                // do not affect Experimental values already built.
                var implementation = new InternalDittoConfig.Experimental(this.isCoreExceptionBridgingEnabled);
                return new Experimental(implementation);
            }
        }
    }

    /**
     * Holds public-side values and converts them to internal objects only in build. Setters
     * overwrite earlier values, so the last call wins.
     */
    public static class Builder {
        private @NonNull String databaseId;
        private DittoConfig.@NonNull Connect connect;
        private @Nullable String persistenceDirectory;
        /**
         * Final and created once; experimental() changes it in place, so settings from several
         * calls add up.
         */
        private final DittoConfig.Experimental.@NonNull Builder experimental;

        /**
         * Starts with a small-peers connect with no private key, no persistence directory, and an
         * experimental builder with bridging off.
         */
        public Builder(@NonNull String databaseId) {
            // A small-peers config with no private key.
            this.connect = new DittoConfig.Connect.SmallPeersOnly(null);
            this.persistenceDirectory = null;
            this.experimental = new Experimental.Builder();
            this.databaseId = databaseId;
        }

        public Builder databaseId(@NonNull String databaseId) {
            this.databaseId = databaseId;
            return this;
        }

        public Builder connect(DittoConfig.@NonNull Connect connect) {
            this.connect = connect;
            return this;
        }

        /**
         * Replaces any connect set before, including one set through connect or
         * smallPeersOnlyConnect.
         */
        public Builder serverConnect(@NonNull URI url) {
            this.connect = new DittoConfig.Connect.Server(url);
            return this;
        }

        /**
         * Same as the URI overload, but the string is not checked as a URI here.
         */
        public Builder serverConnect(@NonNull String url) {
            this.connect = new DittoConfig.Connect.Server(url);
            return this;
        }

        /**
         * A null key gives the same connect value as the builder's default.
         */
        public Builder smallPeersOnlyConnect(@Nullable String privateKey) {
            this.connect = new DittoConfig.Connect.SmallPeersOnly(privateKey);
            return this;
        }

        public Builder persistenceDirectory(@Nullable File persistenceDirectory) {
            // A File is stored as its absolute path, resolved against the working directory at the
            // time of the call. For example, a relative "data" with working directory "/app" is
            // stored as "/app/data". Null clears any earlier value.
            if (persistenceDirectory != null) {
                this.persistenceDirectory = persistenceDirectory.getAbsolutePath();
            } else {
                this.persistenceDirectory = null;
            }
            return this;
        }

        /**
         * Unlike the File overload, the string is stored as given, without being made absolute.
         */
        public Builder persistenceDirectory(@Nullable String persistenceDirectory) {
            this.persistenceDirectory = persistenceDirectory;
            return this;
        }

        /**
         * The callback runs at once on the shared experimental builder; nothing is deferred until
         * build.
         */
        public Builder experimental(@NonNull ExperimentalConfigurer configure) {
            configure.configure(this.experimental);
            return this;
        }

        /**
         * Reads the current state each time, so build can be called again after further changes.
         * Each call builds a fresh Experimental from the experimental builder.
         */
        public DittoConfig build() {
            var implementation = new InternalDittoConfig(
                this.databaseId,
                this.connect.getImplementation(),
                this.persistenceDirectory,
                this.experimental.build().getImplementation()
            );
            return new DittoConfig(implementation);
        }

        /**
         * Single-method callback, so experimental() can take a lambda such as b ->
         * b.isCoreExceptionBridgingEnabled(true).
         */
        @FunctionalInterface
        public interface ExperimentalConfigurer {
            void configure(DittoConfig.Experimental.@NonNull Builder configuration);
        }
    }
}
