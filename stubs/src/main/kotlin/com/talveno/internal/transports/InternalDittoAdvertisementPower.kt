// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** Bluetooth LE advertisement transmit power. */
enum class InternalDittoAdvertisementPower {
    VeryLow,
    Low,
    Medium,
    High,
}
