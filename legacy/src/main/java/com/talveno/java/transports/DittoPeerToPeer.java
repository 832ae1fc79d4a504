package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Used to configure the transport layers which allow nearby peers to connect and sync to one another
 * directly. This is sometimes called 'Mesh Sync'.
 */
public interface DittoPeerToPeer {

    /** Used to configure the Bluetooth LE transport layer. */
    public @NonNull DittoBluetoothLeConfig getBluetoothLe();

    /** Used to configure the Wi-Fi LAN transport layer. */
    public @NonNull DittoLanConfig getLan();

    /** Used to configure the Wifi Aware transport layer. */
    public @NonNull DittoWifiAwareConfig getWifiAware();

    /**
     * Modifies the settings of a {@link DittoPeerToPeer}.
     *
     * <ul>
     *   <li>{@code bluetoothLe UpdateBluetoothLeConfig}: Used to configure the Bluetooth LE
     *       transport layer.
     *   <li>{@code lan UpdateLanConfig}: Used to configure the Wi-Fi LAN transport layer.
     *   <li>{@code wifiAware UpdateWifiAwareConfig}: Used to configure the Wifi Aware transport
     *       layer.
     * </ul>
     */
    public interface Builder {

        /** Used to configure the Bluetooth LE transport layer. */
        DittoBluetoothLeConfig.@NonNull Builder bluetoothLe();

        /**
         * Hands the Builder-held Bluetooth LE config to the callback for in-place edits and
         * returns this builder for chaining. The no-arg bluetoothLe() gives direct access to the
         * same settings when a callback is not needed.
         */
        @NonNull Builder bluetoothLe(@NonNull UpdateBluetoothLeConfig updateBluetoothLe);

        /** Used to configure the Wi-Fi LAN transport layer. */
        DittoLanConfig.@NonNull Builder lan();

        /**
         * Same pattern as bluetoothLe(update), applied to the Wi-Fi LAN settings. The callback
         * receives the Builder-held LAN config, not a copy to be merged later.
         */
        @NonNull Builder lan(@NonNull UpdateLanConfig updateLan);

        /** Used to configure the Wi-Fi Aware transport layer. */
        DittoWifiAwareConfig.@NonNull Builder wifiAware();

        /**
         * Same pattern again, for Wi-Fi Aware. The callback's edits are made on the Builder-held
         * config, and this builder is returned for chaining.
         */
        @NonNull Builder wifiAware(@NonNull UpdateWifiAwareConfig updateWifiAware);

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoBluetoothLeConfig BluetoothLeConfig}.
         */
        @FunctionalInterface
        public interface UpdateBluetoothLeConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoBluetoothLeConfig
             * BluetoothLeConfig}.
             *
             * <ol>
             *   <li>param {@code bluetoothLe DittoBluetoothLeConfig.Builder}: The Builder-held
             *       {@code BluetoothLeConfig}.
             * </ol>
             */
            void update(DittoBluetoothLeConfig.@NonNull Builder bluetoothLe);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoLanConfig LanConfig}.
         */
        @FunctionalInterface
        public interface UpdateLanConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoLanConfig
             * LanConfig}.
             *
             * <ol>
             *   <li>param {@code lan DittoLanConfig.Builder}: The Builder-held {@code
             *       LanConfig}.
             * </ol>
             */
            void update(DittoLanConfig.@NonNull Builder lan);
        }

        /**
         * The functional interface for in-place updating the fields of a Builder-held {@link
         * DittoWifiAwareConfig WifiAwareConfig}.
         */
        @FunctionalInterface
        public interface UpdateWifiAwareConfig {

            /**
             * Signature of the function to update a Builder-held {@link DittoWifiAwareConfig
             * WifiAwareConfig}.
             *
             * <ol>
             *   <li>param {@code wifiAware DittoWifiAwareConfig.Builder}: The Builder-held {@code
             *       WifiAwareConfig}.
             * </ol>
             */
            void update(DittoWifiAwareConfig.@NonNull Builder wifiAware);
        }
    }
}
