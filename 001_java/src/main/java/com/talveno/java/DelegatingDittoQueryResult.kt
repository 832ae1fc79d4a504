package com.talveno.java

import live.ditto.DittoQueryResult as InternalDittoQueryResult

/**
 * Each call wraps the internal result in a new Java delegate.
 */
public fun InternalDittoQueryResult.toJava(): DittoQueryResult = DelegatingJavaDittoQueryResult(this)
