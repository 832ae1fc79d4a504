package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Used to configure the local HTTP/HTTPS server.
 */
public interface DittoHttpListenConfig {

    /**
     * Whether the transport is enabled.
     */
    public boolean isEnabled();

    /** IP address of the interface the server listens on. */
    public @NonNull String getInterfaceIp();

    /**
     * Port to listen for incoming connections. A port value of zero signifies that the port will be
     * selected automatically.
     */
    public int getPort();

    /**
     * Optional path to static content to be served from the {@code /} path. If not set, no static
     * content will be served.
     */
    public @Nullable String getStaticContentPath();

    /**
     * Whether to enable websocket sync on the {@code /bus} path.
     */
    public boolean isWebsocketSync();

    /** Optional path to the TLS key. */
    public @Nullable String getTlsKeyPath();

    /** Optional path to the TLS certificate. */
    public @Nullable String getTlsCertificatePath();

    /**
     * Modifies the settings of a {@link DittoHttpListenConfig}.
     *
     * <p>Each parameter is read and set with a getter/setter pair:
     *
     * <ul>
     *   <li>{@code isEnabled boolean}: Whether the transport is enabled.
     *   <li>{@code port int}: Port to listen for incoming connections. A port value of zero
     *       signifies that the port will be selected automatically.
     *   <li>{@code staticContentPath String?}: Optional path to static content to be served from
     *       the {@code /} path. If not set, no static content will be served.
     *   <li>{@code websocketSync boolean}: Whether to enable websocket sync on the {@code /bus}
     *       path.
     *   <li>{@code tlsKeyPath String?}: Optional path to the TLS key.
     *   <li>{@code tlsCertificatePath String?}: Optional path to the TLS certificate.
     * </ul>
     */
    public interface Builder {
        /**
         * Each setter returns this builder so settings can be chained.
         */
        boolean isEnabled();

        @NonNull Builder isEnabled(boolean isEnabled);

        /**
         * Zero asks for an automatically selected port, so this value alone does not give the port
         * actually in use.
         */
        int port();

        @NonNull Builder port(int port);

        /**
         * Null means no static content is served from the / path.
         */
        @Nullable String staticContentPath();

        @NonNull Builder staticContentPath(@Nullable String staticContentPath);

        /**
         * When true, websocket sync is served on the /bus path.
         */
        boolean isWebsocketSync();

        @NonNull Builder isWebsocketSync(boolean isWebsocketSync);

        /**
         * The key and certificate paths are both nullable and set separately. Null leaves that TLS
         * setting unset.
         */
        @Nullable String tlsKeyPath();

        @NonNull Builder tlsKeyPath(@Nullable String tlsKeyPath);

        @Nullable String tlsCertificatePath();

        @NonNull Builder tlsCertificatePath(@Nullable String tlsCertificatePath);
    }
}
