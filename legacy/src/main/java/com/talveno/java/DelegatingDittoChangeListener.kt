/*
 * Exposes a Java change listener as a function that takes legacy query results.
 */
package com.talveno.java

import live.ditto.DittoQueryResult as InternalDittoQueryResult

public fun DittoChangeListener.toInternal(): (InternalDittoQueryResult) -> Unit = DelegatingInternalDittoChangeListener(this)
