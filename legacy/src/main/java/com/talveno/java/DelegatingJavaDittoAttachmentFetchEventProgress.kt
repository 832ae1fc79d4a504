/*
 * Presents an internal attachment fetch progress event as the Java Progress event. The type is
 * fixed at PROGRESS, asProgress returns this object and the other two casts return null.
 * Downloaded and total byte counts are read from the wrapped event on each call, so a caller can
 * derive a fraction, such as 256 of 1024 bytes giving 0.25.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/** Delegating Ditto Attachment Fetch Event Progress implementation. */
internal class DelegatingJavaDittoAttachmentFetchEventProgress
@PrivateConstructor
internal constructor(
  private val implementation: live.ditto.DittoAttachmentFetchEvent.Progress
) : DittoAttachmentFetchEvent.Progress {

  /** See [DittoAttachmentFetchEvent.Progress.getType]. */
  override fun getType(): DittoAttachmentFetchEventType = DittoAttachmentFetchEventType.PROGRESS

  /** See [DittoAttachmentFetchEvent.asCompleted]. */
  override fun asCompleted(): DittoAttachmentFetchEvent.Completed? = null

  /** See [DittoAttachmentFetchEvent.asProgress]. */
  override fun asProgress(): DittoAttachmentFetchEvent.Progress = this

  /** See [DittoAttachmentFetchEvent.asDeleted]. */
  override fun asDeleted(): DittoAttachmentFetchEvent.Deleted? = null

  /** See [DittoAttachmentFetchEvent.Progress.getDownloadedBytes]. */
  override fun getDownloadedBytes(): Long = implementation.downloadedBytes

  /** See [DittoAttachmentFetchEvent.Progress.getTotalBytes]. */
  override fun getTotalBytes(): Long = implementation.totalBytes

  /** See [Any.equals]. */
  override fun equals(other: Any?): Boolean {
    // Equality and hashCode follow the wrapped event alone, which keeps the two consistent for use
    // in hash-based collections.
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DelegatingJavaDittoAttachmentFetchEventProgress

    return implementation == other.implementation
  }

  /** See [Any.hashCode]. */
  override fun hashCode() = implementation.hashCode()
}
