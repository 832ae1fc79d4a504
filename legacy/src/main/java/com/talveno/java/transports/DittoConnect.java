package com.talveno.java.transports;

import java.util.Collection;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Used to configure client connections to TCP and WebSocket servers. Ditto will automatically
 * recover these connections if they fail.
 */
public interface DittoConnect {

    /**
     * TCP servers to connect to and maintain connections with. Each server is given as an IP
     * address or hostname followed by ':' and then a port number (example: {@code
     * 192.168.1.6:4040}).
     */
    public @NonNull Set<? extends String> getTcpServers();

    /** WebSocket servers to connect to and maintain connections with. */
    public @NonNull Set<? extends String> getWebsocketUrls();

    /**
     * How often to retry connecting to servers, in milliseconds.
     */
    public long getRetryIntervalMs();

    /**
     * Modifies the settings of a {@link DittoConnect}.
     *
     * <p>Each parameter is read and set with getters/setters:
     *
     * <ul>
     *   <li>{@code tcpServers Set}<{@code String}>: TCP servers to connect to and maintain
     *       connections with.
     *   <li>{@code websocketUrls Set}<{@code String}>: WebSocket servers to connect to and
     *       maintain connections with.
     *   <li>{@code retryIntervalMs long}: How often to retry connecting to servers, in
     *       milliseconds.
     * </ul>
     */
    public interface Builder {
        @NonNull Set<String> tcpServers();

        /**
         * The varargs and Collection overloads of each method take the same strings, so use
         * whichever form the caller already holds.
         */
        @NonNull Builder setTcpServers(@NonNull String... tcpServers);

        @NonNull Builder setTcpServers(@NonNull Collection<String> tcpServers);

        @NonNull Builder addTcpServers(@NonNull String... tcpServers);

        @NonNull Builder addTcpServers(@NonNull Collection<String> tcpServers);

        @NonNull Set<String> websocketUrls();

        @NonNull Builder setWebsocketUrls(@NonNull String... websocketUrls);

        @NonNull Builder setWebsocketUrls(@NonNull Collection<String> websocketUrls);

        @NonNull Builder addWebsocketUrls(@NonNull String... websocketUrls);

        @NonNull Builder addWebsocketUrls(@NonNull Collection<String> websocketUrls);

        /**
         * Milliseconds between reconnect attempts. For example, 5000 retries every five seconds.
         */
        long retryIntervalMs();

        @NonNull Builder retryIntervalMs(long retryIntervalMs);
    }
}
