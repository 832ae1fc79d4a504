// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** The state of a transport, as reported to [InternalDittoTransportConditionChangedCallback]. */
enum class InternalDittoTransportCondition {
    Unknown,
    Ok,
    GenericFailure,
    AppInBackground,
    MdnsFailure,
    TcpListenFailure,
    NoBleCentralPermission,
    NoBlePeripheralPermission,
    CannotEstablishConnection,
    BleDisabled,
    NoBleHardware,
    WifiDisabled,
    TemporarilyUnavailable,
}
