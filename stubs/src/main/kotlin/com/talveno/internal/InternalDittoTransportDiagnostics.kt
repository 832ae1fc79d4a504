// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** One [InternalDittoTransportSnapshot] per enabled transport; see [InternalDitto.transportDiagnostics]. */
class InternalDittoTransportDiagnostics(val transports: Array<InternalDittoTransportSnapshot>)
