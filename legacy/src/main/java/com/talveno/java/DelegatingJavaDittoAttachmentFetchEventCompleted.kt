/*
 * Presents a completed internal attachment fetch event as the Java Completed event. The type is
 * always COMPLETED, asCompleted returns this object while asProgress and asDeleted return null, so
 * callers can branch either on getType or on which cast is non-null; the attachment is converted
 * with toJava on each request.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/** Delegating Ditto Attachment Fetch Event Completed implementation. */
internal class DelegatingJavaDittoAttachmentFetchEventCompleted
@PrivateConstructor
internal constructor(
  private val implementation: live.ditto.DittoAttachmentFetchEvent.Completed
) : DittoAttachmentFetchEvent.Completed {

  /** See [DittoAttachmentFetchEvent.Completed.getType]. */
  override fun getType(): DittoAttachmentFetchEventType = DittoAttachmentFetchEventType.COMPLETED

  /** See [DittoAttachmentFetchEvent.asCompleted]. */
  override fun asCompleted(): DittoAttachmentFetchEvent.Completed = this

  /** See [DittoAttachmentFetchEvent.asProgress]. */
  override fun asProgress(): DittoAttachmentFetchEvent.Progress? = null

  /** See [DittoAttachmentFetchEvent.asDeleted]. */
  override fun asDeleted(): DittoAttachmentFetchEvent.Deleted? = null

  /** See [DittoAttachmentFetchEvent.Completed.getAttachment]. */
  override fun getAttachment(): DittoAttachment = implementation.attachment.toJava()
}
