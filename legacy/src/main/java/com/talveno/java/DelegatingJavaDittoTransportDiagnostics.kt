/*
 * Converts each transport snapshot of the wrapped diagnostics with toJava into a new array,
 * rebuilt on every read of transports.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoTransportDiagnostics @PrivateConstructor constructor(
    private val implementation: live.ditto.DittoTransportDiagnostics,
) : DittoTransportDiagnostics {
    override val transports: Array<DittoTransportSnapshot>
        get() = implementation.transports.map { transportSnapshot ->
            transportSnapshot.toJava()
        }.toTypedArray()
}
