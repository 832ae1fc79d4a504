package com.talveno.java

import live.ditto.DittoAuthenticationStatus as InternalDittoAuthenticationStatus

/**
 * Each call wraps the internal status in a new Java delegate.
 */
public fun InternalDittoAuthenticationStatus.toJava(): DittoAuthenticationStatus = DelegatingJavaDittoAuthenticationStatus(this)
