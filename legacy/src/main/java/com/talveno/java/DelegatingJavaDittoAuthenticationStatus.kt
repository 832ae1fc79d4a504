/*
 * Exposes an internal authentication status through the Java interface, reading the authenticated
 * flag and the nullable user id from the wrapped status on each call.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/** Ditto Authentication Status implementation. */
internal class DelegatingJavaDittoAuthenticationStatus
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.DittoAuthenticationStatus) :
    DittoAuthenticationStatus {

  /** See [DittoAuthenticationStatus.isAuthenticated]. */
  override fun isAuthenticated(): Boolean = implementation.isAuthenticated

  /** See [DittoAuthenticationStatus.getUserId]. */
  override fun getUserId(): String? = implementation.userId

  /** See [Any.equals]. */
  override fun equals(other: Any?): Boolean {
    // Equality and hashCode both defer to the wrapped status, so equal internal statuses give
    // equal Java objects.
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DelegatingJavaDittoAuthenticationStatus

    return implementation == other.implementation
  }

  /** See [Any.hashCode]. */
  override fun hashCode() = implementation.hashCode()
}
