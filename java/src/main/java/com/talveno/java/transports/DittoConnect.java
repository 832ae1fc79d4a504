package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoConnect;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Configuration options for TCP and WebSockets outgoing connections.
 */
public final class DittoConnect {
    /**
     * Getters hand back the internal sets directly; equality and hashing follow the internal
     * object.
     */
    private final InternalDittoConnect implementation;

    DittoConnect(final @NonNull InternalDittoConnect implementation) {
        this.implementation = implementation;
    }

    /**
     * Returns a set of host/hostnames and port numbers to be used for outgoing TCP connections.
     *
     * <h3>Example:</h3>
     * <pre>
     *      setOf("host1:port",
     *            "host2:port",
     *            "host3:port"
     *      )
     * </pre>
     * @return set of host/port strings
     */
    public @NonNull Set<? extends String> getTcpServers() {
        // The bounded wildcard stops callers from adding Strings through this return type.
        return implementation.getTcpServers();
    }

    /**
     * Returns a set of websocket URLs to be used for outgoing WebSocket connections.
     *
     * <h3>Example:</h3>
     * <pre>
     *      setOf("ws://host1:port",
     *            "wss://host2:port",
     *            "ws://host3:port"
     *      )
     * </pre>
     * @return set of websocket hosts/port strings
     */
    public @NonNull Set<? extends String> getWebsocketUrls() {
        return implementation.getWebsocketUrls();
    }

    /**
     * Returns the interval of retry to connect to remote TCP or Websocket endpoints.
     *
     * @return the interval of retry to connect to remote TCP or Websocket endpoints in ms
     */
    public long getRetryIntervalMs() {
        // Value is in milliseconds: 5000 means a retry every 5 seconds.
        return implementation.getRetryIntervalMs();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoConnect connect) {
            return implementation.equals(connect.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Mutable wrapper over the internal builder: set methods replace a set, add methods merge into
     * it, and all of them return this.
     */
    public static final class Builder {
        private final InternalDittoConnect.Builder implementation;

        private Builder(final InternalDittoConnect.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        static DittoConnect.@NonNull Builder of(final InternalDittoConnect.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * Return the server addresses for outgoing TCP connections.
         *
         * @return The set of `host:port` pairs used for outgoing TCP connections.
         *
         * @see #setTcpServers(Collection)
         * @see #addTcpServers(String...)
         * @see #addTcpServers(Collection)
         */
        public @NonNull Set<String> tcpServers() {
            return implementation.getTcpServers();
        }

        /**
         * Set the server addresses for outgoing TCP connections.
         *
         * @param tcpServers The `host:port` pairs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addTcpServers(String...)
         * @see #addTcpServers(Collection)
         */
        public DittoConnect.@NonNull Builder setTcpServers(final @NonNull String... tcpServers) {
            // Replaces the whole set. Duplicates collapse, calling with no arguments clears it,
            // and a null array throws NullPointerException.
            implementation.setTcpServers(Arrays.stream(tcpServers).collect(Collectors.toSet()));
            return this;
        }

        /**
         * Set the server addresses for outgoing TCP connections.
         *
         * @param tcpServers The `host:port` pairs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addTcpServers(String...)
         * @see #addTcpServers(Collection)
         */
        public DittoConnect.@NonNull Builder setTcpServers(final @NonNull Collection<String> tcpServers) {
            // HashSet makes a modifiable copy, so addTcpServers can add to it later. It drops
            // duplicates, and later changes to the argument are not seen.
            implementation.setTcpServers(new HashSet<>(tcpServers));
            return this;
        }

        /**
         * Add servers to the existing set of addresses for outgoing TCP connections.
         *
         * @param tcpServers The `host:port` pairs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addTcpServers(Collection)
         * @see #setTcpServers(String...)
         * @see #setTcpServers(Collection)
         */
        public DittoConnect.@NonNull Builder addTcpServers(final @NonNull String... tcpServers) {
            // Merges into the set the internal builder returns, so earlier servers stay. Entries
            // already present are ignored.
            implementation.getTcpServers().addAll(Arrays.stream(tcpServers).collect(Collectors.toList()));
            return this;
        }

        /**
         * Add servers to the existing set of addresses for outgoing TCP connections.
         *
         * @param tcpServers The `host:port` pairs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addTcpServers(String...)
         * @see #setTcpServers(String...)
         * @see #setTcpServers(Collection)
         */
        public DittoConnect.@NonNull Builder addTcpServers(final @NonNull Collection<String> tcpServers) {
            // Same merge for a collection; an empty collection changes nothing.
            implementation.getTcpServers().addAll(tcpServers);
            return this;
        }

        /**
         * Return the server URLs for outgoing WebSocket connections.
         *
         * @return The set of URLs the Ditto instance will attempt to connect to.
         *
         * @see #setWebsocketUrls(Collection)
         * @see #addWebsocketUrls(String...)
         * @see #addWebsocketUrls(Collection)
         */
        public @NonNull Set<String> websocketUrls() {
            return implementation.getWebsocketUrls();
        }

        /**
         * Set the server URLs for outgoing WebSocket connections.
         *
         * @param webSocketUrls URLs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addWebsocketUrls(String...)
         * @see #addWebsocketUrls(Collection)
         */
        public DittoConnect.@NonNull Builder setWebsocketUrls(final @NonNull String... webSocketUrls) {
            // Works like setTcpServers(String...): replaces the set and collapses duplicates, and
            // passing no URLs clears it.
            implementation.setWebsocketUrls(Arrays.stream(webSocketUrls).collect(Collectors.toSet()));
            return this;
        }

        /**
         * Set the server URLs for outgoing WebSocket connections.
         *
         * @param webSocketUrls URLs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addWebsocketUrls(String...)
         * @see #addWebsocketUrls(Collection)
         */
        public DittoConnect.@NonNull Builder setWebsocketUrls(final @NonNull Collection<String> webSocketUrls) {
            // Works like setTcpServers(Collection): takes a modifiable copy and drops duplicates.
            implementation.setWebsocketUrls(new HashSet<>(webSocketUrls));
            return this;
        }

        /**
         * Add URLs to the existing set of addresses for outgoing WebSocket connections.
         *
         * @param webSocketUrls URLs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addWebsocketUrls(Collection)
         * @see #setWebsocketUrls(String...)
         * @see #setWebsocketUrls(Collection)
         */
        public DittoConnect.@NonNull Builder addWebsocketUrls(final @NonNull String... webSocketUrls) {
            // Merges into the existing set; URLs already present are ignored.
            implementation.getWebsocketUrls().addAll(Arrays.stream(webSocketUrls).collect(Collectors.toList()));
            return this;
        }

        /**
         * Add URLs to the existing set of addresses for outgoing WebSocket connections.
         *
         * @param webSocketUrls URLs the Ditto instance will attempt to connect to.
         * @return The DittoConnect.Builder
         *
         * @see #addWebsocketUrls(String...)
         * @see #setWebsocketUrls(String...)
         * @see #setWebsocketUrls(Collection)
         */
        public DittoConnect.@NonNull Builder addWebsocketUrls(final @NonNull Collection<String> webSocketUrls) {
            // Same merge for a collection; an empty collection changes nothing.
            implementation.getWebsocketUrls().addAll(webSocketUrls);
            return this;
        }

        /**
         * Gets the retry interval for outgoing connections.
         *
         * @return the retry interval for outgoing connections in ms
         *
         * @see #retryIntervalMs(long)
         */
        public long retryIntervalMs() {
            return implementation.getRetryIntervalMs();
        }

        /**
         * Set the retry interval for outgoing connections.
         *
         * @param retryIntervalMs the new retry interval for outgoing connections in ms
         * @return The DittoConnect.Builder
         *
         * @see #retryIntervalMs()
         */
        public DittoConnect.@NonNull Builder retryIntervalMs(final long retryIntervalMs) {
            // Stored as given; this layer checks no range.
            implementation.setRetryIntervalMs(retryIntervalMs);
            return this;
        }
    }

}
