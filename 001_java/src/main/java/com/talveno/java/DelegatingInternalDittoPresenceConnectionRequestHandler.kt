package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/** Internal Presence Connection Request Handler Delegate. */
internal class DelegatingInternalDittoPresenceConnectionRequestHandler
@PrivateConstructor
internal constructor(internal val delegate: DittoPresence.ConnectionRequestHandler) :
    live.ditto.DittoConnectionRequestHandlerCallback {
  // The request is converted for the Java handler, and its authorization answer is converted back
  // to the internal return type.
  override fun connect(
      connectionRequest: live.ditto.DittoConnectionRequest
  ): live.ditto.DittoConnectionRequestAuthorization =
      delegate.handleConnectionRequest(connectionRequest.toJava()).toInternal()
}
