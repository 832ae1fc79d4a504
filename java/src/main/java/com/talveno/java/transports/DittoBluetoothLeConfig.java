package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoBluetoothLeConfig;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Configuration options for Bluetooth LE.
 */
public final class DittoBluetoothLeConfig {
    /**
     * Has no setters; getters read through to the internal config, and equality and hashing follow
     * it.
     */
    private final InternalDittoBluetoothLeConfig implementation;

    DittoBluetoothLeConfig(final @NonNull InternalDittoBluetoothLeConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Returns whether bluetooth LE is enabled.
     *
     * @return whether bluetooth LE is enabled
     */
    public boolean isEnabled() {
        return implementation.getEnabled();
    }

    /**
     * Returns advertisement power for bluetooth LE.
     *
     * @return The advertisement power.
     */
    public @Nullable DittoAdvertisementPower getAdvertisementPower() {
        // May return null; the mapper converts the internal value to the public enum.
        return MappingDittoAdvertisementPowerKt.toJava(implementation.getAdvertisementPower());
    }

    /**
     * Returns advertisement interval for bluetooth LE.
     *
     * @return The advertisement interval.
     */
    public @Nullable DittoAdvertisementFrequency getAdvertisementInterval() {
        return MappingDittoAdvertisementFrequencyKt.toJava(implementation.getAdvertisementInterval());
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoBluetoothLeConfig ble) {
            return implementation.equals(ble.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Wraps a mutable internal builder: every setter changes it in place and returns this for
     * chaining.
     */
    public static final class Builder {
        private final InternalDittoBluetoothLeConfig.Builder implementation;

        private Builder(final InternalDittoBluetoothLeConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        /**
         * Package-private factory, so builders are only created inside this package, around an
         * existing internal builder.
         */
        static @NonNull Builder of(final InternalDittoBluetoothLeConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * Returns whether bluetooth LE is enabled.
         *
         * @see DittoBluetoothLeConfig#isEnabled()
         */
        public boolean isEnabled() {
            return implementation.getEnabled();
        }

        /**
         * Set whether bluetooth LE is enabled.
         *
         * @see DittoBluetoothLeConfig#isEnabled()
         */
        public DittoBluetoothLeConfig.@NonNull Builder isEnabled(final boolean enabled) {
            // Shares its name with the getter; the boolean parameter makes this overload the
            // setter.
            implementation.setEnabled(enabled);
            return this;
        }

        /**
         * Returns the {@link DittoAdvertisementPower}.
         *
         * @see DittoBluetoothLeConfig#getAdvertisementPower()
         */
        public @Nullable DittoAdvertisementPower advertisementPower() {
            return MappingDittoAdvertisementPowerKt.toJava(implementation.getAdvertisementPower());
        }

        /**
         * Set the advertisement power for bluetooth LE.
         *
         * @see DittoBluetoothLeConfig#getAdvertisementPower()
         */
        public DittoBluetoothLeConfig.@NonNull Builder advertisementPower(final @Nullable DittoAdvertisementPower advertisementPower) {
            // Null is handed to the mapper unchanged rather than rejected here.
            implementation.setAdvertisementPower(MappingDittoAdvertisementPowerKt.toInternal(advertisementPower));
            return this;
        }

        /**
         * Returns the {@link DittoAdvertisementFrequency}.
         *
         * @see DittoBluetoothLeConfig#getAdvertisementInterval()
         */
        public @NonNull DittoAdvertisementFrequency advertisementInterval() {
            return MappingDittoAdvertisementFrequencyKt.toJava(implementation.getAdvertisementInterval());
        }

        /**
         * Set the advertisement interval for bluetooth LE.
         *
         * @see DittoBluetoothLeConfig#getAdvertisementInterval()
         */
        public DittoBluetoothLeConfig.@NonNull Builder advertisementInterval(final @Nullable DittoAdvertisementFrequency advertisementInterval) {
            // Null is handed to the mapper unchanged rather than rejected here.
            implementation.setAdvertisementInterval(MappingDittoAdvertisementFrequencyKt.toInternal(advertisementInterval));
            return this;
        }
    }

}
