// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** One [InternalDittoTransportSnapshot] per enabled transport; see [InternalDitto.transportDiagnostics]. */
class InternalDittoTransportDiagnostics(val transports: Array<InternalDittoTransportSnapshot>) {
    override fun equals(other: Any?): Boolean =
        other is InternalDittoTransportDiagnostics && transports.contentEquals(other.transports)

    override fun hashCode(): Int = transports.contentHashCode()

    override fun toString(): String = "InternalDittoTransportDiagnostics(transports=${transports.contentToString()})"
}
