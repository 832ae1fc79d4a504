/*
 * Wraps a legacy Presence in a new Java-facing DittoPresence on each call.
 */
package com.talveno.java

import live.ditto.Presence

public fun Presence.toJava(): DittoPresence = DelegatingJavaDittoPresence(this)
