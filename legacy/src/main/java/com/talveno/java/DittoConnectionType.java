/*
 * The four transports that DittoConnection and DittoConnectionRequest report.
 */
package com.talveno.java;

public enum DittoConnectionType {
    BLUETOOTH,
    ACCESS_POINT,
    P2PWIFI,
    WEBSOCKET;
}
