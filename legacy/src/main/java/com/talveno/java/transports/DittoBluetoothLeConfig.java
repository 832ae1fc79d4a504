package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Used to configure the Bluetooth LE transport layer. */
public interface DittoBluetoothLeConfig {

    /**
     * Whether the transport is enabled.
     */
    public boolean isEnabled();

    /**
     * The advertisement power that devices should use for advertisement. If tuned higher, this can
     * increase reliability at the expense of energy consumption and radio interference with other
     * machines in the same RF space.
     */
    public @NonNull DittoAdvertisementPower getAdvertisementPower();

    /**
     * How often advertisement scanning tasks are re-executed. Increasing operational frequency can
     * increase reliability and lower the latency of mesh syncing, but decrease overall battery life
     * due to higher energy consumption.
     */
    public @NonNull DittoAdvertisementFrequency getAdvertisementInterval();

    /**
     * Modifies the settings of a {@link DittoBluetoothLeConfig}.
     *
     * <p>Each parameter is read and set with a getter/setter pair:
     *
     * <ul>
     *   <li>{@code isEnabled boolean}: Whether the transport is enabled.
     *   <li>{@code advertisementPower DittoAdvertisementPower}: The advertisement power that devices
     *       should use for advertisement.
     *   <li>{@code advertisementInterval DittoAdvertisementFrequency}: How often advertisement
     *       scanning tasks are re-executed.
     * </ul>
     */
    public interface Builder {
        /**
         * Each no-arg form reads the builder's current value. The one-arg form of the same name
         * writes it and returns this builder, so calls can be chained.
         */
        boolean isEnabled();

        @NonNull Builder isEnabled(boolean isEnabled);

        @NonNull DittoAdvertisementPower advertisementPower();

        /**
         * Higher power can raise reliability at the cost of energy use and radio interference. The
         * argument must not be null.
         */
        @NonNull Builder advertisementPower(@NonNull DittoAdvertisementPower advertisementPower);

        @NonNull DittoAdvertisementFrequency advertisementInterval();

        /**
         * A more frequent interval can lower sync latency, but it shortens battery life.
         */
        @NonNull Builder advertisementInterval(@NonNull DittoAdvertisementFrequency advertisementInterval);
    }
}
