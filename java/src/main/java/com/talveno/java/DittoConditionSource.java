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
     * AWDL transport.
     */
    SOURCE,

    /**
     * mDNS transport.
     */
    MDNS
}
