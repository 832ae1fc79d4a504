package com.talveno.java

import com.talveno.internal.InternalDittoConnectionRequest
import com.talveno.internal.InternalDittoConnectionRequestAuthorization
import com.talveno.internal.InternalDittoPresence
import com.talveno.java.util.PrivateConstructor
import kotlinx.coroutines.future.await

/** Internal Presence Connection Request Handler Delegate. */
internal class DelegatingInternalDittoPresenceConnectionRequestHandler
@PrivateConstructor
internal constructor(internal val delegate: DittoPresence.ConnectionRequestHandler) :
    InternalDittoPresence.ConnectionRequestHandler<DittoException> {
  // The request is wrapped for the Java handler, its stage is awaited, and its authorization
  // answer is converted back to the internal return type.
  override suspend fun handleConnectionRequest(
      connectionRequest: InternalDittoConnectionRequest<DittoException>
  ): InternalDittoConnectionRequestAuthorization =
      delegate.handleConnectionRequest(DittoConnectionRequest(connectionRequest)).await().toInternal()
}
