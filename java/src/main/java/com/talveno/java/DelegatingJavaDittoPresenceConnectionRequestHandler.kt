package com.talveno.java

import com.talveno.internal.InternalDittoPresence
import com.talveno.java.util.PrivateConstructor
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future

class DelegatingJavaDittoPresenceConnectionRequestHandler @PrivateConstructor constructor(
    internal val implementation: InternalDittoPresence.ConnectionRequestHandler<DittoException>,
    private val coroutineScope: CoroutineScope,
) :
    DittoPresence.ConnectionRequestHandler {
    /**
     * Unwraps the request, runs the wrapped handler on the coroutine scope, and converts its
     * authorization back when the stage completes.
     */
    override fun handleConnectionRequest(request: DittoConnectionRequest): CompletionStage<DittoConnectionRequestAuthorization> =
        coroutineScope.future { implementation.handleConnectionRequest(request.implementation).toJava() }
}
