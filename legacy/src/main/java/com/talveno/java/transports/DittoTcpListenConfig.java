package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Used to configure servers to listen for <b>incoming</b> TCP connections.
 */
public interface DittoTcpListenConfig {

    /**
     * Whether the transport is enabled.
     */
    public boolean isEnabled();

    /**
     * IP address on which the TCP server will listen.
     */
    public @NonNull String getInterfaceIp();

    /**
     * Port to listen for incoming connections. A port value of zero signifies that the port will be
     * selected automatically.
     */
    public int getPort();

    /**
     * Modifies the settings of a {@link DittoTcpListenConfig}.
     *
     * <p>Each parameter is read and set with a getter/setter pair:
     *
     * <ul>
     *   <li>{@code isEnabled boolean}: Whether the transport is enabled.
     *   <li>{@code interfaceIp String}: IP address on which the TCP server will listen.
     *   <li>{@code port int}: Port to listen for incoming connections. A port value of zero
     *       signifies that the port will be selected automatically.
     * </ul>
     */
    public interface Builder {
        /**
         * Each setter returns this builder so settings can be chained.
         */
        boolean isEnabled();

        @NonNull Builder isEnabled(boolean isEnabled);

        /**
         * The IP address the TCP server listens on. It must not be null.
         */
        @NonNull String interfaceIp();

        @NonNull Builder interfaceIp(@NonNull String interfaceIp);

        /**
         * Zero selects a port automatically.
         */
        int port();

        @NonNull Builder port(int port);
    }
}
