/*
 * Wraps an internal listen configuration in a public read-only view and a matching builder. The
 * view wraps the internal TCP and HTTP sections in new public objects on each getter call. It
 * hands equality, hashing and text to the wrapped object. The builder wraps the internal listen
 * builder and its HTTP and TCP sub-builders. Callers edit them either directly or through update
 * callbacks that return the builder for chaining.
 */
package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoListen;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoListen {
    private final InternalDittoListen implementation;

    private DittoListen(final @NonNull InternalDittoListen implementation) {
        this.implementation = implementation;
    }

    /**
     * Package-private factory, so only classes in this package, such as the transport config, can
     * wrap an internal listen object.
     */
    static @NonNull DittoListen of(final @NonNull InternalDittoListen implementation) {
        return new DittoListen(implementation);
    }

    public @NonNull DittoTcpListenConfig getTcp() {
        // A new wrapper is made on every call, so compare results with equals rather than ==.
        return new DittoTcpListenConfig(implementation.getTcp());
    }

    public @NonNull DittoHttpListenConfig getHttp() {
        return new DittoHttpListenConfig(implementation.getHttp());
    }

    @Override
    public int hashCode() {
        // Hashing and equality both delegate to the wrapped object, which keeps hashCode
        // consistent with equals.
        return implementation.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // A null or foreign argument fails the instanceof test and yields false.
        if (obj instanceof DittoListen) {
            final DittoListen listen = (DittoListen) obj;
            return implementation.equals(listen.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoListen.Builder implementation;
        private final DittoTcpListenConfig.Builder tcp;
        private final DittoHttpListenConfig.Builder http;

        private Builder(final InternalDittoListen.@NonNull Builder implementation) {
            this.implementation = implementation;
            // These wrappers are made once here and kept, so the update callbacks always receive
            // the same stored instance.
            tcp = DittoTcpListenConfig.Builder.of(implementation.getTcp());
            http = DittoHttpListenConfig.Builder.of(implementation.getHttp());
        }

        static @NonNull Builder of(final InternalDittoListen.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        public DittoTcpListenConfig.@NonNull Builder tcp() {
            return DittoTcpListenConfig.Builder.of(implementation.getTcp());
        }

        public @NonNull Builder tcp(final @NonNull UpdateTcpListenConfig update) {
            // The callback edits the stored TCP wrapper in place, and this builder is returned so
            // further section updates can be chained.
            update.update(tcp);
            return this;
        }

        public DittoHttpListenConfig.@NonNull Builder http() {
            return http;
        }

        public @NonNull Builder http(final @NonNull UpdateHttpListenConfig update) {
            update.update(http);
            return this;
        }

        /**
         * Lets a lambda configure the TCP sub-builder in place; nothing is returned because the
         * wrapper is mutated directly.
         */
        @FunctionalInterface
        public interface UpdateTcpListenConfig {
            void update(final DittoTcpListenConfig.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateHttpListenConfig {
            void update(final DittoHttpListenConfig.@NonNull Builder builder);
        }
    }
}
