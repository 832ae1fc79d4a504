package com.talveno.java

import com.talveno.internal.InternalDittoPresence
import kotlinx.coroutines.CoroutineScope

/**
 * An adapter built by toInternal below is unwrapped to the original Java handler. This avoids
 * layering wrappers on each round trip. Otherwise the Java handler answers on [coroutineScope].
 */
public fun InternalDittoPresence.ConnectionRequestHandler<DittoException>.toJava(coroutineScope: CoroutineScope): DittoPresence.ConnectionRequestHandler =
    if (this is DelegatingInternalDittoPresenceConnectionRequestHandler) {
        this.delegate
    } else {
        DelegatingJavaDittoPresenceConnectionRequestHandler(this, coroutineScope)
    }

/**
 * SDK wrappers return their internal handler, and a caller-written handler gets a new adapter.
 * Together with toJava, this keeps the mapping reversible both ways.
 */
public fun DittoPresence.ConnectionRequestHandler.toInternal(): InternalDittoPresence.ConnectionRequestHandler<DittoException> =
    if (this is DelegatingJavaDittoPresenceConnectionRequestHandler) {
        this.implementation
    } else {
        DelegatingInternalDittoPresenceConnectionRequestHandler(this)
    }
