package com.talveno.java.transports;

/**
 * Four advertisement power levels, VERY_LOW to HIGH, for Bluetooth LE configuration.
 */
public enum DittoAdvertisementPower {
    VERY_LOW,
    LOW,
    MEDIUM,
    HIGH
}
