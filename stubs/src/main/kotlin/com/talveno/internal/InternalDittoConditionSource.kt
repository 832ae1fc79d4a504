// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** The subsystem a transport condition comes from. */
enum class InternalDittoConditionSource {
    Bluetooth,
    Tcp,
    Awdl,
    Mdns,
}
