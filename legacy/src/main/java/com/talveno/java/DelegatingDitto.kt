/*
 * Wraps a legacy Ditto instance in a new DelegatingJavaDitto for Java callers.
 */
package com.talveno.java

import live.ditto.Ditto as InternalDitto

public fun InternalDitto.toJava(): Ditto = DelegatingJavaDitto(this)
