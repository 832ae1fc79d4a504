/*
 * Adapts a Java DittoDiskUsageCallback to the internal callback interface, passing each update
 * item through toJava before handing it to onUpdate.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingInternalDittoDiskUsageCallback
@PrivateConstructor
internal constructor(internal val delegate: DittoDiskUsageCallback) :
    live.ditto.DiskUsageCallback {
  override fun update(event: live.ditto.DiskUsageItem) = delegate.onUpdate(event.toJava())

  // Equality and hashCode both follow the delegate alone, so wrapping one callback twice gives two
  // equal adapters.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DelegatingInternalDittoDiskUsageCallback

    return delegate == other.delegate
  }

  override fun hashCode() = delegate.hashCode()
}
