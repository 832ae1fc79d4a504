/*
 * Wraps a legacy DittoAddress in a new DelegatingDittoAddress for Java callers.
 */
package com.talveno.java

import live.ditto.DittoAddress as InternalDittoAddress

public fun InternalDittoAddress.toJava(): DittoAddress = DelegatingDittoAddress(this)
