/*
 * Exposes an internal attachment token through the Java DittoAttachmentToken interface. The id is
 * returned as is, while the length is wrapped in a DelegatingDittoULong and the metadata passed
 * through toUnmodifiableMap each time they are requested.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableMap

/** Delegating Ditto Attachment Token implementation. */
internal class DelegatingJavaDittoAttachmentToken
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.DittoAttachmentToken) :
    DittoAttachmentToken {

  /** See [DittoAttachmentToken.getId]. */
  override fun getId(): String = implementation.id

  /** See [DittoAttachmentToken.getLength]. */
  override fun getLength(): DittoULong = DelegatingDittoULong(implementation.len)

  /** See [DittoAttachmentToken.getMetadata]. */
  override fun getMetadata(): Map<String, String> = implementation.metadata.toUnmodifiableMap()

  /** See [Any.equals]. */
  override fun equals(other: Any?): Boolean {
    // Tokens compare equal exactly when their wrapped internal tokens do, and they hash the same
    // way.
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DelegatingJavaDittoAttachmentToken

    return implementation == other.implementation
  }

  /** See [Any.hashCode]. */
  override fun hashCode() = implementation.hashCode()
}
