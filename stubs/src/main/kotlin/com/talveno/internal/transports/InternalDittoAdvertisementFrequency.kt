// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.transports

/** How often Bluetooth LE advertisements are sent. */
enum class InternalDittoAdvertisementFrequency {
    Low,
    Medium,
    High,
}
