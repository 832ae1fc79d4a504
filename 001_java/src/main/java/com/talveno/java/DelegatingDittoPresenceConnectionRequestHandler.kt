package com.talveno.java

import live.ditto.DittoConnectionRequestHandlerCallback

/**
 * An adapter built by toInternal below is unwrapped to the original Java handler. This avoids
 * layering wrappers on each round trip.
 */
public fun DittoConnectionRequestHandlerCallback.toJava(): DittoPresence.ConnectionRequestHandler =
    if (this is DelegatingInternalDittoPresenceConnectionRequestHandler) {
        this.delegate
    } else {
        DelegatingJavaDittoPresenceConnectionRequestHandler(this)
    }

/**
 * SDK wrappers return their internal callback, and a caller-written handler gets a new adapter.
 * Together with toJava, this keeps the mapping reversible both ways.
 */
public fun DittoPresence.ConnectionRequestHandler.toInternal(): DittoConnectionRequestHandlerCallback =
    if (this is DelegatingJavaDittoPresenceConnectionRequestHandler) {
        this.implementation
    } else {
        DelegatingInternalDittoPresenceConnectionRequestHandler(this)
    }
