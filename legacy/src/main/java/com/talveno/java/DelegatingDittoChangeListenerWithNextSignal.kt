/*
 * Adapts a Java listener to a function that takes a legacy query result and a no-argument signal
 * function.
 */
package com.talveno.java

import live.ditto.DittoQueryResult as InternalDittoQueryResult

public fun DittoChangeListenerWithNextSignal.toInternal(): (InternalDittoQueryResult, () -> Unit) -> Unit =
    DelegatingInternalDittoChangeListenerWithNextSignal(this)
