/*
 * Wraps an internal authentication status in a new DittoAuthenticationStatus for Java callers.
 */
@file:JvmName("InternalDittoAuthenticationStatusJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoAuthenticationStatus

public fun InternalDittoAuthenticationStatus.toJava(): DittoAuthenticationStatus = DittoAuthenticationStatus(this)
