package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import live.ditto.DittoConnectionRequestHandlerCallback

class DelegatingJavaDittoPresenceConnectionRequestHandler @PrivateConstructor constructor(
    internal val implementation: DittoConnectionRequestHandlerCallback
) :
    DittoPresence.ConnectionRequestHandler {
    /**
     * Converts the request in, calls the wrapped callback, and converts its authorization back.
     */
    override fun handleConnectionRequest(request: DittoConnectionRequest): DittoConnectionRequestAuthorization =
        implementation.connect(request.toInternal()).toJava()
}
