/*
 * Public counterpart of the internal connection type. The package-private `of` translates each of
 * the four internal constants into the matching constant here.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoConnectionType;

public enum DittoConnectionType {
    BLUETOOTH,
    ACCESS_POINT,
    P2PWIFI,
    WEBSOCKET;

    static DittoConnectionType of(InternalDittoConnectionType implementation) {
        DittoConnectionType connectionType;
        switch (implementation) {
        case AccessPoint:
            connectionType = DittoConnectionType.ACCESS_POINT;
            break;
        case Bluetooth:
            connectionType = DittoConnectionType.BLUETOOTH;
            break;
        case P2PWiFi:
            connectionType = DittoConnectionType.P2PWIFI;
            break;
        case WebSocket:
            connectionType = DittoConnectionType.WEBSOCKET;
            break;
        default:
            // Any internal constant not handled above makes `of` throw this error instead of
            // returning null.
            throw new IncompatibleClassChangeError();
        }
        return connectionType;
    }
}
