package com.talveno.java.transports;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Used to configure the Wi-Fi LAN transport layer. */
public interface DittoLanConfig {

    /**
     * Whether the transport is enabled.
     */
    public boolean isEnabled();

    /**
     * Whether mDNS for service discovery is enabled.
     */
    public boolean isMdnsEnabled();

    /**
     * Whether multicast for service discovery is enabled.
     */
    public boolean isMulticastEnabled();

    /**
     * Modifies the settings of a {@link DittoLanConfig}.
     *
     * <p>Each parameter is read and set with a getter/setter pair:
     *
     * <ul>
     *   <li>{@code isEnabled boolean}: Whether the transport is enabled.
     *   <li>{@code isMdnsEnabled boolean}: Whether mDNS for service discovery is enabled.
     *   <li>{@code isMulticastEnabled boolean}: Whether multicast for service discovery is
     *   enabled.
     * </ul>
     */
    public interface Builder {
        boolean isEnabled();

        @NonNull Builder isEnabled(boolean isEnabled);

        /**
         * mDNS and multicast are separate discovery switches. Each can be turned on or off without
         * touching the other or the transport's isEnabled flag.
         */
        boolean isMdnsEnabled();

        @NonNull Builder isMdnsEnabled(boolean isMdnsEnabled);

        boolean isMulticastEnabled();

        @NonNull Builder isMulticastEnabled(boolean isMulticastEnabled);
    }
}
