/*
 * Wraps a legacy connection in a new Java-facing DittoConnection on each call.
 */
package com.talveno.java

import live.ditto.DittoConnection as InternalDittoConnection

public fun InternalDittoConnection.toJava(): DittoConnection = DelegatingJavaDittoConnection(this)
