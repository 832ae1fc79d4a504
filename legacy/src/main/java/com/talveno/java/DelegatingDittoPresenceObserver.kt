/*
 * Wraps a legacy presence observer in a new Java-facing DittoPresenceObserver.
 */
package com.talveno.java

import live.ditto.DittoPresenceObserver as InternalDittoPresenceObserver

public fun InternalDittoPresenceObserver.toJava(): DittoPresenceObserver = DelegatingJavaDittoPresenceObserver(this)
