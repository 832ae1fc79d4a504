package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Configuration of the transports used by Ditto.
 */
public interface DittoTransportConfig {

    /**
     * Used to configure the transport layers which allow nearby peers to connect and sync to one
     * another directly. This is sometimes called 'Mesh Sync'.
     */
    public @NonNull DittoPeerToPeer getPeerToPeer();

    /**
     * Used to configure client connections to TCP and WebSocket servers. Ditto will automatically
     * recover these connections if they fail.
     */
    public @NonNull DittoConnect getConnect();

    /** Used to configure servers to listen for incoming connections on HTTP and TCP sockets. */
    public @NonNull DittoListen getListen();

    /** Used to configure the global transport config. */
    public @NonNull DittoGlobalConfig getGlobal();

    /**
     * Constructs {@link DittoTransportConfig DittoTransportConfigs}.
     *
     * <p>Required modifiable parameters, set into the builder with getters/setters.
     *
     * <ul>
     *   <li>{@code peerToPeer UpdatePeerToPeerConfig}: Used to configure the transport layers which
     *       allow nearby peers to connect and sync to one another directly. This is sometimes
     *       called 'Mesh Sync'.
     *   <li>{@code connect UpdateConnectConfig}: Used to configure client connections to TCP and
     *       WebSocket servers. Ditto will automatically recover these connections if they fail.
     *   <li>{@code listen UpdateListenConfig}: Used to configure servers to listen for incoming
     *       connections on HTTP and TCP sockets.
     *   <li>{@code global UpdateGlobalConfig}: Used to configure the global transport config.
     * </ul>
     */
    public static final class Builder
            extends DelegatingJavaDittoTransportConfig.BaseBuilder {

        /** Constructs a {@link DittoTransportConfig} with builder settings. */
        public Builder() {}

        /**
         * Wraps an existing live.ditto builder instead of starting from defaults. The constructor
         * is private so that only internalInit creates builders this way.
         */
        private Builder(live.ditto.transports.DittoTransportConfig.@NonNull Builder internalTransportConfigBuilder) {
            super(internalTransportConfigBuilder);
        }

        /**
         * Package-private entry point for code in this package that already holds a live.ditto
         * transport config builder.
         */
        static @NonNull Builder internalInit(live.ditto.transports.DittoTransportConfig.@NonNull Builder internalTransportConfigBuilder) {
            return new Builder(internalTransportConfigBuilder);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoPeerToPeer PeerToPeerConfig}.
         */
        @FunctionalInterface
        public interface UpdatePeerToPeerConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoPeerToPeer
             * PeerToPeerConfig}.
             *
             * <ol>
             *   <li>param {@code peerToPeer DittoPeerToPeer.Builder}: The Builder-held {@code
             *       PeerToPeerConfig}.
             * </ol>
             */
            void update(DittoPeerToPeer.@NonNull Builder peerToPeer);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoConnect ConnectConfig}.
         */
        @FunctionalInterface
        public interface UpdateConnectConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoConnect
             * ConnectConfig}.
             *
             * <ol>
             *   <li>param {@code connect DittoConnect.Builder}: The Builder-held {@code
             *       ConnectConfig}.
             * </ol>
             */
            void update(DittoConnect.@NonNull Builder connect);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoListen ListenConfig}.
         */
        @FunctionalInterface
        public interface UpdateListenConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoListen
             * ListenConfig}.
             *
             * <ol>
             *   <li>param {@code listen DittoListen.Builder}: The Builder-held {@code
             *       ListenConfig}.
             * </ol>
             */
            void update(DittoListen.@NonNull Builder listen);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoGlobalConfig GlobalConfig}.
         */
        @FunctionalInterface
        public interface UpdateGlobalConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoGlobalConfig
             * GlobalConfig}.
             *
             * <ol>
             *   <li>param {@code global DittoGlobalConfig.Builder}: The Builder-held {@code
             *       GlobalConfig}.
             * </ol>
             */
            void update(DittoGlobalConfig.@NonNull Builder global);
        }

        /**
         * Returns the same object that peerToPeer(update) passes to its callback, since both read
         * super.getPeerToPeer(). Changes made through either path land in this builder.
         */
        public DittoPeerToPeer.@NonNull Builder peerToPeer() {
            return super.getPeerToPeer();
        }

        public @NonNull Builder peerToPeer(@NonNull UpdatePeerToPeerConfig updatePeerToPeer) {
          // The callback runs before this method returns. If it throws, the exception propagates,
          // and any edits it already made stay in the builder. A null update throws
          // NullPointerException here.
          updatePeerToPeer.update(super.getPeerToPeer());
            return this;
        }

        /**
         * connect() and connect(update) both use super.getConnect(), so both edit the same connect
         * settings.
         */
        public DittoConnect.@NonNull Builder connect() { return super.getConnect(); }

        public @NonNull Builder connect(@NonNull UpdateConnectConfig updateConnect) {
          updateConnect.update(super.getConnect());
            return this;
        }

        public DittoListen.@NonNull Builder listen() {
            return super.getListen();
        }

        /**
         * Same pattern as peerToPeer(update): edit in place, then return this builder for
         * chaining.
         */
        public @NonNull Builder listen(@NonNull UpdateListenConfig updateListen) {
          updateListen.update(super.getListen());
            return this;
        }

        public DittoGlobalConfig.@NonNull Builder global() {
            return super.getGlobal();
        }

        /**
         * Same pattern for the global settings. The callback edits the object that global()
         * returns.
         */
        public @NonNull Builder global(@NonNull UpdateGlobalConfig updateGlobal) {
          updateGlobal.update(super.getGlobal());
            return this;
        }

        /**
         * Constructs the {@link DittoTransportConfig DittoTransportConfig} from the builder
         * settings.
         */
        public @NonNull DittoTransportConfig build() {
            // Delegates to doBuild in the base builder, the single point where the settings become
            // a DittoTransportConfig.
            return super.doBuild();
        }
    }
}
