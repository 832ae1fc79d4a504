/*
 * Public view and builder for the Wi-Fi Aware transport setting. They expose one enabled flag,
 * read from an internal config or read and written on an internal builder. Equality, hashing and
 * text delegate to the internal object.
 */
package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoWifiAwareConfig;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoWifiAwareConfig {
    private final InternalDittoWifiAwareConfig implementation;

    /**
     * Package-private; the peer-to-peer view creates instances when its Wi-Fi Aware getter is
     * called.
     */
    DittoWifiAwareConfig(final @NonNull InternalDittoWifiAwareConfig implementation) {
        this.implementation = implementation;
    }

    public boolean isEnabled() {
        return implementation.getEnabled();
    }

    @Override
    public int hashCode() {
        // Same delegation as equals below, so equal views hash alike.
        return implementation.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Returns false for null or any other class, since instanceof fails.
        if (obj instanceof DittoWifiAwareConfig) {
            final DittoWifiAwareConfig wifiAware = (DittoWifiAwareConfig) obj;
            return implementation.equals(wifiAware.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoWifiAwareConfig.Builder implementation;

        private Builder(final InternalDittoWifiAwareConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        static @NonNull Builder of(final InternalDittoWifiAwareConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        public boolean isEnabled() {
            return implementation.getEnabled();
        }

        /**
         * Writes through to the internal builder and returns this, so builder.wifiAware(b ->
         * b.isEnabled(true)) sets the flag to true in one chained call.
         */
        public @NonNull Builder isEnabled(final boolean enabled) {
            implementation.setEnabled(enabled);
            return this;
        }
    }
}
