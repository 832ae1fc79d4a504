/*
 * Wraps an internal peer-to-peer configuration in a public view and builder covering three
 * transports: Bluetooth LE, LAN and Wi-Fi Aware. The view builds a new public wrapper around the
 * matching internal section on each getter call. It delegates equality, hashing and text to the
 * internal object. The builder wraps each internal transport sub-builder once when it is
 * constructed. Callers reach the wrappers either through a getter or through an update callback,
 * and both routes act on the same stored wrapper.
 */
package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoPeerToPeer;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoPeerToPeer {
    private final InternalDittoPeerToPeer implementation;

    private DittoPeerToPeer(final @NonNull InternalDittoPeerToPeer implementation) {
        this.implementation = implementation;
    }

    /**
     * Package-private factory used when the transport config exposes its peer-to-peer section.
     */
    static @NonNull DittoPeerToPeer of(final @NonNull InternalDittoPeerToPeer implementation) {
        return new DittoPeerToPeer(implementation);
    }

    public @NonNull DittoBluetoothLeConfig getBluetoothLe() {
        // Each call creates a fresh wrapper around the internal Bluetooth LE section; callers
        // should not rely on identity between calls.
        return new DittoBluetoothLeConfig(implementation.getBluetoothLe());
    }

    public @NonNull DittoLanConfig getLan() {
        return new DittoLanConfig(implementation.getLan());
    }

    public @NonNull DittoWifiAwareConfig getWifiAware() {
        return new DittoWifiAwareConfig(implementation.getWifiAware());
    }

    @Override
    public int hashCode() {
        // Delegating both hashCode and equals to the internal object keeps the two consistent.
        return implementation.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Null and objects of other classes fail instanceof, so the result is false rather than an
        // exception.
        if (obj instanceof DittoPeerToPeer) {
            final DittoPeerToPeer peerToPeer = (DittoPeerToPeer) obj;
            return implementation.equals(peerToPeer.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoPeerToPeer.Builder implementation;
        private final DittoBluetoothLeConfig.Builder bluetoothLe;
        private final DittoLanConfig.Builder lan;
        private final DittoWifiAwareConfig.Builder wifiAware;

        private Builder(final InternalDittoPeerToPeer.@NonNull Builder implementation) {
            this.implementation = implementation;
            // Each transport wrapper is created exactly once here, so the getter and the update
            // overload for the same transport share one instance. Edits made through either route
            // are visible to the other.
            bluetoothLe = DittoBluetoothLeConfig.Builder.of(implementation.getBluetoothLe());
            lan = DittoLanConfig.Builder.of(implementation.getLan());
            wifiAware = DittoWifiAwareConfig.Builder.of(implementation.getWifiAware());
        }

        static @NonNull Builder of(final InternalDittoPeerToPeer.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        public DittoBluetoothLeConfig.@NonNull Builder bluetoothLe() {
            return bluetoothLe;
        }

        /**
         * Runs the callback on the stored Bluetooth LE wrapper and returns this builder so calls
         * like bluetoothLe(...).lan(...) chain.
         */
        public @NonNull Builder bluetoothLe(final @NonNull UpdateBluetoothLeConfig update) {
            update.update(bluetoothLe);
            return this;
        }

        public DittoLanConfig.@NonNull Builder lan() {
            return lan;
        }

        public @NonNull Builder lan(final @NonNull UpdateLanConfig update) {
            update.update(lan);
            return this;
        }

        public DittoWifiAwareConfig.@NonNull Builder wifiAware() {
            return wifiAware;
        }

        /**
         * For example, wifiAware(b -> b.isEnabled(false)) sets the stored wrapper's flag and
         * returns this same builder.
         */
        public @NonNull Builder wifiAware(final @NonNull UpdateWifiAwareConfig update) {
            update.update(wifiAware);
            return this;
        }

        /**
         * Callback types let configuration be written as lambdas that mutate the passed
         * sub-builder.
         */
        @FunctionalInterface
        public interface UpdateBluetoothLeConfig {
            void update(final DittoBluetoothLeConfig.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateLanConfig {
            void update(final DittoLanConfig.@NonNull Builder builder);
        }

        @FunctionalInterface
        public interface UpdateWifiAwareConfig {
            void update(final DittoWifiAwareConfig.@NonNull Builder builder);
        }
    }
}
