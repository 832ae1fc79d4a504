package com.talveno.java;

/**
 * The source of a transport condition.
 */
public enum DittoConditionSource {
    /**
     * Bluetooth transport.
     */
    BLUETOOTH,

    /**
     * TCP transport.
     */
    TCP,

    /**
     * Enum ordinals follow declaration order, so reordering these constants changes ordinal
     * values.
     */
    SOURCE,

    /**
     * mDNS transport.
     */
    MDNS
}
