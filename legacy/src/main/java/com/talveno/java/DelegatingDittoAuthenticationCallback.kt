/*
 * Wraps a Java authentication callback in a new adapter visible only within this module.
 */
package com.talveno.java

internal fun DittoAuthenticationCallback.toInternal(): DelegatingInternalDittoAuthenticationCallback = DelegatingInternalDittoAuthenticationCallback(this)
