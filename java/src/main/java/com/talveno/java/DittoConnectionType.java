package com.talveno.java;

import com.talveno.internal.InternalDittoConnectionType;

public enum DittoConnectionType {
    BLUETOOTH,
    ACCESS_POINT,
    P2PWIFI,
    WEBSOCKET;

    /**
     * A null argument throws NullPointerException at the switch. An internal constant with no case
     * here throws IncompatibleClassChangeError, so add new cases here when the internal enum
     * grows.
     */
    static DittoConnectionType of(InternalDittoConnectionType implementation) {
        DittoConnectionType newFixedCase;
        switch (implementation) {
        case AccessPoint:
            newFixedCase = DittoConnectionType.ACCESS_POINT;
            break;
        case Bluetooth:
            newFixedCase = DittoConnectionType.BLUETOOTH;
            break;
        case P2PWiFi:
            newFixedCase = DittoConnectionType.P2PWIFI;
            break;
        case WebSocket:
            newFixedCase = DittoConnectionType.WEBSOCKET;
            break;
        default:
            throw new IncompatibleClassChangeError();
        }
        return newFixedCase;
    }
}
