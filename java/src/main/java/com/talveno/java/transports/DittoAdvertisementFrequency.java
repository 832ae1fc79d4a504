package com.talveno.java.transports;

/**
 * Three advertisement frequency levels, LOW to HIGH, for Bluetooth LE configuration.
 */
public enum DittoAdvertisementFrequency {
    LOW,
    MEDIUM,
    HIGH
}
