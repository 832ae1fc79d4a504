/*
 * Exposes an internal attachment through the Java DittoAttachment interface, reading every value
 * from the wrapped object at call time. The length is wrapped in a DelegatingDittoULong and the
 * metadata passed through toUnmodifiableMap on every call, while data, the input stream, close and
 * copyToPath go straight to the internal attachment.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableMap
import java.io.FileInputStream

/** Delegating Ditto Attachment. */
internal class DelegatingJavaDittoAttachment
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.DittoAttachment) : DittoAttachment {

  /** See [DittoAttachment.getId]. */
  override fun getId(): String = implementation.id

  /** See [DittoAttachment.close]. */
  override fun close(): Unit = implementation.close()

  /** See [DittoAttachment.getLength]. */
  override fun getLength(): DittoULong = DelegatingDittoULong(implementation.len)

  /** See [DittoAttachment.getMetadata]. */
  override fun getMetadata(): Map<String, String> = implementation.metadata.toUnmodifiableMap()

  /** See [DittoAttachment.getData]. */
  override fun getData(): ByteArray = implementation.data

  /** See [DittoAttachment.getInputStream]. */
  override fun getInputStream(): FileInputStream = implementation.inputStream

  /** See [DittoAttachment.copyToPath]. */
  override fun copyToPath(path: String) = implementation.copyToPath(path)

  /** See [Any.equals]. */
  override fun equals(other: Any?): Boolean {
    // Equality and hashCode depend only on the wrapped attachment, so two wrappers of equal
    // attachments compare equal.
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DelegatingJavaDittoAttachment

    return implementation == other.implementation
  }

  /** See [Any.hashCode]. */
  override fun hashCode() = implementation.hashCode()
}
