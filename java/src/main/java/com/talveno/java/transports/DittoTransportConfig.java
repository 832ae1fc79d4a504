/*
 * Public top-level transport configuration: a view over an internal config, plus a builder that
 * assembles one. The builder starts from a fresh internal config and wraps its four section
 * sub-builders once: peer-to-peer, connect, listen and global. Callers edit those sections by
 * getter or by callback. build() wraps whatever the internal builder produces. Getters on the
 * finished view wrap each internal section in a new public object per call, and equality, hashing
 * and text all delegate to the internal object.
 */
package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoTransportConfig;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoTransportConfig {
    private final InternalDittoTransportConfig implementation;

    private DittoTransportConfig(final @NonNull InternalDittoTransportConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Package-private factory, used by the builder's build() to wrap the internal result.
     */
    static @NonNull DittoTransportConfig of(final @NonNull InternalDittoTransportConfig implementation) {
        return new DittoTransportConfig(implementation);
    }

    /**
     * Package-private access to the wrapped internal config, for classes in this package.
     */
    InternalDittoTransportConfig getImplementation() {
        return implementation;
    }

    public @NonNull DittoPeerToPeer getPeerToPeer() {
        // A new peer-to-peer wrapper is created on every call around the internal section.
        return DittoPeerToPeer.of(implementation.getPeerToPeer());
    }

    public @NonNull DittoConnect getConnect() {
        return new DittoConnect(implementation.getConnect());
    }

    public @NonNull DittoListen getListen() {
        return DittoListen.of(implementation.getListen());
    }

    public @NonNull DittoGlobalConfig getGlobal() {
        return new DittoGlobalConfig(implementation.getGlobal());
    }

    @Override
    public int hashCode() {
        // Delegates to the internal object, so hashCode stays consistent with equals.
        return implementation.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Null or a different class fails instanceof and yields false.
        if (obj instanceof DittoTransportConfig) {
            final DittoTransportConfig transport = (DittoTransportConfig) obj;
            return implementation.equals(transport.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoTransportConfig.Builder implementation;
        private final DittoPeerToPeer.Builder peerToPeer;
        private final DittoConnect.Builder connect;
        private final DittoListen.Builder listen;
        private final DittoGlobalConfig.Builder global;

        /**
         * Public entry point: the builder is seeded from a new internal config, so an untouched
         * builder builds from that config's initial values.
         */
        public Builder() {
            this(new InternalDittoTransportConfig.Builder(new InternalDittoTransportConfig()));
        }

        private Builder(final InternalDittoTransportConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
            // All four section wrappers are created here from the internal builder and kept, so
            // every getter and callback for a section acts on the same wrapper up to build().
            peerToPeer = DittoPeerToPeer.Builder.of(implementation.getPeerToPeer());
            connect = DittoConnect.Builder.of(implementation.getConnect());
            listen = DittoListen.Builder.of(implementation.getListen());
            global = DittoGlobalConfig.Builder.of(implementation.getGlobal());
        }

        /**
         * Package-private alternative to the public constructor that wraps an existing internal
         * builder instead of starting from a new config.
         */
        static @NonNull Builder internalInit(final InternalDittoTransportConfig.@NonNull Builder internalTransportConfigBuilder) {
            return new Builder(internalTransportConfigBuilder);
        }

        public DittoPeerToPeer.@NonNull Builder peerToPeer() {
            return peerToPeer;
        }

        /**
         * Runs the callback on the stored peer-to-peer wrapper, then returns this builder so
         * section updates chain.
         */
        public @NonNull Builder peerToPeer(final @NonNull UpdatePeerToPeerConfig update) {
            update.update(peerToPeer);
            return this;
        }

        public DittoConnect.@NonNull Builder connect() {
            return connect;
        }

        public @NonNull Builder connect(final @NonNull UpdateConnectConfig update) {
            update.update(connect);
            return this;
        }

        public DittoListen.@NonNull Builder listen() {
            return listen;
        }

        public @NonNull Builder listen(final @NonNull UpdateListenConfig update) {
            update.update(listen);
            return this;
        }

        public DittoGlobalConfig.@NonNull Builder global() {
            return global;
        }

        public @NonNull Builder global(final @NonNull UpdateGlobalConfig update) {
            update.update(global);
            return this;
        }

        /**
         * Each call wraps a new public config around the result of the internal builder's build().
         */
        public @NonNull DittoTransportConfig build() {
            return DittoTransportConfig.of(implementation.build());
        }

        /**
         * These callback types let each section be configured with a lambda that mutates the
         * passed sub-builder.
         */
        @FunctionalInterface
        public interface UpdatePeerToPeerConfig {
            void update(final DittoPeerToPeer.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateConnectConfig {
            void update(final DittoConnect.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateListenConfig {
            void update(final DittoListen.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateGlobalConfig {
            void update(final DittoGlobalConfig.@NonNull Builder builder);
        }
    }
}
