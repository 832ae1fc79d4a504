/*
 * Four transport sources, named in mixed case unlike the upper-case DittoConnectionType constants.
 */
package com.talveno.java;

public enum DittoConditionSource {
    Bluetooth, Tcp, Awdl, Mdns
}
