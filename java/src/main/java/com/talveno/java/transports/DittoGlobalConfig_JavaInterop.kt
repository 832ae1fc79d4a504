/*
 * Exposes the internal config's syncGroup and routingHint, on the config and its builder, as
 * DittoUInt values wrapped in DelegatingDittoUInt, and lets the public builder set them by
 * converting back. Since Kotlin prefers members over extensions, the bare name inside each getter
 * reads the internal member.
 */
package com.talveno.java.transports

import com.talveno.internal.transports.InternalDittoGlobalConfig
import com.talveno.java.DelegatingDittoUInt
import com.talveno.java.DittoUInt
import com.talveno.java.toKotlinUInt

// -----------------------------------------------------------------------------
// DittoGlobalConfig property extensions
// -----------------------------------------------------------------------------

val InternalDittoGlobalConfig.Builder.syncGroup: DittoUInt
    get() = DelegatingDittoUInt(syncGroup)

val InternalDittoGlobalConfig.Builder.routingHint: DittoUInt
    get() = DelegatingDittoUInt(routingHint)

val InternalDittoGlobalConfig.syncGroup: DittoUInt
    get() = DelegatingDittoUInt(syncGroup)

val InternalDittoGlobalConfig.routingHint: DittoUInt
    get() = DelegatingDittoUInt(routingHint)

// Explicit builder setters
fun DittoGlobalConfig.Builder.setSyncGroup(value: DittoUInt) {
    // The public value is converted to a Kotlin UInt before it is stored on the wrapped builder.
    implementation.syncGroup = value.toKotlinUInt()
}

fun DittoGlobalConfig.Builder.setRoutingHint(value: DittoUInt) {
    implementation.routingHint = value.toKotlinUInt()
}
