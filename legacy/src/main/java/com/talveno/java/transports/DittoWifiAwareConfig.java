package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Used to configure the Wi-Fi Aware transport layer.
 */
public interface DittoWifiAwareConfig {

    /**
     * Whether the transport is enabled.
     */
    public boolean isEnabled();

    /**
     * Modifies the settings of a {@link DittoWifiAwareConfig}.
     *
     * <ul>
     *   <li>{@code isEnabled boolean}: Whether the transport is enabled.
     * </ul>
     */
    public interface Builder {
        /**
         * The only setting. The no-arg form reads the flag, and the boolean form sets it and
         * returns this builder.
         */
        boolean isEnabled();

        @NonNull Builder isEnabled(boolean isEnabled);
    }
}
