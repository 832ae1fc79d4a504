/*
 * Wraps a legacy authenticator in a new Java-facing DittoAuthenticator on each call.
 */
package com.talveno.java

import live.ditto.DittoAuthenticator as InternalDittoAuthenticator

public fun InternalDittoAuthenticator.toJava(): DittoAuthenticator = DelegatingJavaDittoAuthenticator(this)
