/*
 * Wraps a legacy presence graph in a new Java-facing DittoPresenceGraph.
 */
package com.talveno.java

import live.ditto.DittoPresenceGraph as InternalDittoPresenceGraph

public fun InternalDittoPresenceGraph.toJava(): DittoPresenceGraph = DelegatingJavaDittoPresenceGraph(this)
