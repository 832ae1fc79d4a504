/*
 * Wraps a legacy peer in a new Java-facing DittoPeer on each call.
 */
package com.talveno.java

import live.ditto.DittoPeer as InternalDittoPeer

public fun InternalDittoPeer.toJava(): DittoPeer = DelegatingJavaDittoPeer(this)
