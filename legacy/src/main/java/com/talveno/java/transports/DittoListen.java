package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Used to configure servers to listen for incoming connections on HTTP and TCP sockets. */
public interface DittoListen {

    /** Used to configure servers to listen for <b>incoming</b> TCP connections. */
    public @NonNull DittoTcpListenConfig getTcp();

    /** Used to configure the local HTTP/HTTPS server. */
    public @NonNull DittoHttpListenConfig getHttp();

    /**
     * Modifies the settings of a {@link DittoListen}.
     *
     * <ul>
     *   <li>{@code tcp UpdateTcpListenConfig}: Used to configure servers to listen for
     *       <b>incoming</b> TCP connections.
     *   <li>{@code http UpdateHttpListenConfig}: Used to configure the local HTTP/HTTPS server.
     * </ul>
     */
    public interface Builder {

        /**
         * Returns the Builder-held TCP config builder. Edits made on it change this builder's
         * state directly.
         */
        DittoTcpListenConfig.@NonNull Builder tcp();

        /**
         * Runs the callback against the Builder-held TCP config and returns this builder, so
         * several sections can be configured in one chained expression.
         */
        @NonNull Builder tcp(@NonNull UpdateTcpListenConfig update);

        /**
         * Returns the Builder-held HTTP config builder for direct edits.
         */
        DittoHttpListenConfig.@NonNull Builder http();

        /**
         * Same pattern as tcp(update), applied to the HTTP server settings.
         */
        @NonNull Builder http(@NonNull UpdateHttpListenConfig update);

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoTcpListenConfig TcpListenConfig}.
         */
        @FunctionalInterface
        public interface UpdateTcpListenConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoTcpListenConfig
             * TcpListenConfig}.
             *
             * <ol>
             *   <li>param {@code tcp DittoTcpListenConfig.Builder}: The Builder-held {@code
             *       TcpListenConfig}.
             * </ol>
             */
            void update(DittoTcpListenConfig.@NonNull Builder tcp);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoHttpListenConfig HttpListenConfig}.
         */
        @FunctionalInterface
        public interface UpdateHttpListenConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoHttpListenConfig
             * HttpListenConfig}.
             *
             * <ol>
             *   <li>param {@code http DittoHttpListenConfig.Builder}: The Builder-held {@code
             *       HttpListenConfig}.
             * </ol>
             */
            void update(DittoHttpListenConfig.@NonNull Builder http);
        }
    }
}
