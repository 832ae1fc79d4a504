package com.talveno.java;

/**
 * Represents the possible transport conditions that can be reported by transports.
 */
public enum DittoTransportCondition {
    /** Transport condition is unknown. */
    Unknown,

    /** Transport is in a normal state. */
    Ok,

    /** Generic transport failure. */
    GenericFailure,

    /** Transport is suspended because app entered background. */
    AppInBackground,

    /** Internal mDNS subsystem failure. */
    MdnsFailure,

    /** Failed to open a TCP server socket. */
    TcpListenFailure,

    /** Bluetooth LE central mode is not permitted. */
    NoBleCentralPermission,

    /** Bluetooth LE peripheral mode is not permitted. */
    NoBlePeripheralPermission,

    /** The app can't establish a new peer-to-peer connection. */
    CannotEstablishConnection,

    /** Bluetooth LE is not enabled. */
    BleDisabled,

    /** Bluetooth LE hardware is not available. */
    NoBleHardware,

    /** Wi-Fi is not enabled. */
    WifiDisabled,

    /** Transport is suspended, so no new peer connections are possible. */
    TemporarilyUnavailable,
}
