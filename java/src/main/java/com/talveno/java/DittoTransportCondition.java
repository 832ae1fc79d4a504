/*
 * Lists the conditions a transport can report, from UNKNOWN and OK through permission, hardware
 * and failure cases.
 */
package com.talveno.java;

public enum DittoTransportCondition {
    UNKNOWN,
    OK,
    GENERIC_FAILURE,
    APP_IN_BACKGROUND,
    MDNS_FAILURE,
    TCP_LISTEN_FAILURE,
    NO_BLE_CENTRAL_PERMISSION,
    NO_BLE_PERIPHERAL_PERMISSION,
    CANNOT_ESTABLISH_CONNECTION,
    BLE_DISABLED,
    NO_BLE_HARDWARE,
    WIFI_DISABLED,
    TEMPORARILY_UNAVAILABLE,
}
